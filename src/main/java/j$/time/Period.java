/*
 * An immutable ISO amount made of years, months and days. Instances come only through of and
 * create, which return the shared ZERO whenever all three parts are zero. addTo applies the amount
 * to a temporal after checking its chronology. Serialization goes through a Ser delegate that
 * writes the three ints and rebuilds them through of.
 */
package j$.time;

import j$.time.chrono.Chronology;
import j$.time.chrono.IsoChronology;
import j$.time.temporal.ChronoUnit;
import j$.time.temporal.Temporal;
import j$.time.temporal.TemporalAccessor;
import j$.time.temporal.TemporalAmount;
import j$.time.temporal.TemporalQueries;
import j$.util.Objects;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.List;
import java.util.regex.Pattern;

public final class Period implements TemporalAmount, Serializable {

  private static final long serialVersionUID = -3587258372562876L;
  /**
   * Every all-zero period is this one instance, which lets toString check by identity.
   */
  public static final Period ZERO = new Period(0, 0, 0);
  private final int years;
  private final int months;
  private final int days;

  static {
    Pattern.compile("([-+]?)P(?:([-+]?[0-9]+)Y)?(?:([-+]?[0-9]+)M)?(?:([-+]?[0-9]+)W)?(?:([-+]?[0-9]+)D)?", 2);
    List.of(ChronoUnit.YEARS, ChronoUnit.MONTHS, ChronoUnit.DAYS);
  }

  public static Period of(int years, int months, int days) {
    return create(years, months, days);
  }

  private static Period create(int years, int months, int days) {
    // The OR is zero only when all three parts are zero. For example, of(0, 0, -1) still builds a
    // new instance.
    if ((years | months | days) == 0) {
      return ZERO;
    }
    return new Period(years, months, days);
  }

  private Period(int years, int months, int days) {
    this.years = years;
    this.months = months;
    this.days = days;
  }

  public long toTotalMonths() {
    // Multiplying by 12L keeps the product in long and avoids int overflow. For example, 1 year
    // and 2 months gives 14.
    return years * 12L + months;
  }

  @Override
  public Temporal addTo(Temporal temporal) {
    validateChrono(temporal);
    // With no months, whole years are added as YEARS. Otherwise everything is added as total
    // months, so a period of 1Y2M3D adds 14 months and then 3 days. Months go before days, so the
    // temporal settles any month-end adjustment before the days are added.
    if (months == 0) {
      if (years != 0) {
        temporal = temporal.plus(years, ChronoUnit.YEARS);
      }
    } else {
      long totalMonths = toTotalMonths();
      if (totalMonths != 0) {
        temporal = temporal.plus(totalMonths, ChronoUnit.MONTHS);
      }
    }
    if (days != 0) {
      temporal = temporal.plus(days, ChronoUnit.DAYS);
    }
    return temporal;
  }

  private void validateChrono(TemporalAccessor temporal) {
    Objects.requireNonNull(temporal, "temporal");
    Chronology temporalChrono = temporal.query(TemporalQueries.chronology());
    // A temporal with no chronology passes, and only a non-ISO chronology is rejected.
    if (temporalChrono != null && !IsoChronology.INSTANCE.equals(temporalChrono)) {
      throw new DateTimeException("Chronology mismatch, expected: ISO, actual: " + temporalChrono.getId());
    }
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj instanceof Period) {
      Period other = (Period) obj;
      return years == other.years && months == other.months && days == other.days;
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each part lands in a different bit range. For example, of(1, 2, 3) gives 1 + 512 + 196608 =
    // 197121.
    return years + Integer.rotateLeft(months, 8) + Integer.rotateLeft(days, 16);
  }

  @Override
  public String toString() {
    // Zero parts are skipped, so of(1, 0, -3) prints P1Y-3D.
    if (this == ZERO) {
      return "P0D";
    }
    StringBuilder buf = new StringBuilder();
    buf.append('P');
    if (years != 0) {
      buf.append(years).append('Y');
    }
    if (months != 0) {
      buf.append(months).append('M');
    }
    if (days != 0) {
      buf.append(days).append('D');
    }
    return buf.toString();
  }

  private Object writeReplace() {
    // The Ser delegate is written in place of this object.
    return new Ser((byte) 14, this);
  }

  private void readObject(ObjectInputStream s) throws InvalidObjectException {
    // Direct stream data is rejected, so instances come back only through the delegate.
    throw new InvalidObjectException("Deserialization via serialization delegate");
  }

  void writeExternal(DataOutput out) throws IOException {
    out.writeInt(years);
    out.writeInt(months);
    out.writeInt(days);
  }

  static Period readExternal(DataInput in) throws IOException {
    int years = in.readInt();
    int months = in.readInt();
    int days = in.readInt();
    // The ints are read in the same order writeExternal writes them, and going through of turns an
    // all-zero read back into ZERO.
    return Period.of(years, months, days);
  }
}
