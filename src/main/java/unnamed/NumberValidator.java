/*
 * Supplies nineteen shared validators, each a NumberValidator with a fixed kind from 0 to 18,
 * whose isValid decides whether an integer is acceptable for that kind. Most kinds call a static
 * method of another class and count the value valid when the result is non-null, non-zero or true.
 * Kinds 5 and 6 instead check a fixed range inline.
 */
package unnamed;

public final class NumberValidator implements ValueValidator {
	public static final ValueValidator VALIDATOR_18 = new NumberValidator(18);
	public static final ValueValidator VALIDATOR_17 = new NumberValidator(17);
	public static final ValueValidator VALIDATOR_16 = new NumberValidator(16);
	public static final ValueValidator VALIDATOR_15 = new NumberValidator(15);
	public static final ValueValidator VALIDATOR_14 = new NumberValidator(14);
	public static final ValueValidator VALIDATOR_13 = new NumberValidator(13);
	public static final ValueValidator VALIDATOR_12 = new NumberValidator(12);
	public static final ValueValidator VALIDATOR_11 = new NumberValidator(11);
	public static final ValueValidator VALIDATOR_10 = new NumberValidator(10);
	public static final ValueValidator VALIDATOR_9 = new NumberValidator(9);
	public static final ValueValidator VALIDATOR_8 = new NumberValidator(8);
	public static final ValueValidator VALIDATOR_7 = new NumberValidator(7);
	public static final ValueValidator VALIDATOR_6 = new NumberValidator(6);
	public static final ValueValidator VALIDATOR_5 = new NumberValidator(5);
	public static final ValueValidator VALIDATOR_4 = new NumberValidator(4);
	public static final ValueValidator VALIDATOR_3 = new NumberValidator(3);
	public static final ValueValidator VALIDATOR_2 = new NumberValidator(2);
	public static final ValueValidator VALIDATOR_1 = new NumberValidator(1);
	public static final ValueValidator VALIDATOR_0 = new NumberValidator(0);
	/**
	 * Chooses the branch taken in isValid; it is fixed at construction, so each shared instance
	 * always applies the same check.
	 */
	private final int kind;

	// Each kind checks the value against the known numbers of a different enum.
	@Override
	public final boolean isValid(int value) {
		// Several kinds share a check: 1 and 3, 9 and 10, 11 and 12, 13 and 14, 15 and 17, and 16
		// with the default branch. Each of these groups accepts exactly the same values.
		switch (kind) {
			case 0:
				return VpnUtil.isFlagSet(value);
			case 1:
				return EnumMapper.mapToCode(value) != 0;
			case 2:
				// ResultCode.fromNumber returns null for anything outside 0–50, so 50 passes while
				// 51 or -1 fails.
				return ResultCode.fromNumber(value) != null;
			case 3:
				return EnumMapper.mapToCode(value) != 0;
			case 4:
				return ProtoEnum.mapToValue(value) != 0;
			case 5:
				// Inline range check: exactly 0 through 10 pass, while 11 and any negative value
				// fail.
				switch (value) {
					case 0:
					case 1:
					case 2:
					case 3:
					case 4:
					case 5:
					case 6:
					case 7:
					case 8:
					case 9:
					case 10:
						return true;
					default:
						return false;
				}
			case 6:
				// Same as kind 5 but one shorter: 0 through 9 pass, and 10 fails.
				switch (value) {
					case 0:
					case 1:
					case 2:
					case 3:
					case 4:
					case 5:
					case 6:
					case 7:
					case 8:
					case 9:
						return true;
					default:
						return false;
				}
			case 7:
				return AutoWifiHelper.incrementCode(value) != 0;
			case 8:
				return ProtoStatus.fromNumber(value) != null;
			case 9:
				return GcsBridgeTroubleshooter.mapToStatus(value) != 0;
			case 10:
				return GcsBridgeTroubleshooter.mapToStatus(value) != 0;
			case 11:
				return StringUtils.isValidCode(value);
			case 12:
				return StringUtils.isValidCode(value);
			case 13:
				return GcsBridgeTroubleshooter.mapToSeverity(value) != 0;
			case 14:
				return GcsBridgeTroubleshooter.mapToSeverity(value) != 0;
			case 15:
				return GcsBridgeTroubleshooter.mapToCategory(value) != 0;
			case 16:
				return GcsBridgeTroubleshooter.mapToPriority(value) != 0;
			case 17:
				return GcsBridgeTroubleshooter.mapToCategory(value) != 0;
			// Handles kind 18, the only kind not listed above, because the private constructor is
			// called only with 0 to 18.
			default:
				return GcsBridgeTroubleshooter.mapToPriority(value) != 0;
		}
	}

	/**
	 * Private, so the nineteen constants above are the only instances; callers choose a check by
	 * choosing a constant.
	 */
	private NumberValidator(int kind) {
		this.kind = kind;
	}
}
