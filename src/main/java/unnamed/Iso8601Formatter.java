/*
 * Gives each thread its own lazily built SimpleDateFormat for yyyy-MM-dd'T'HH:mm:ss in UTC, with
 * no zone suffix and no fractional seconds.
 */
package unnamed;

import j$.util.DesugarTimeZone;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

final class Iso8601Formatter extends ThreadLocal {

  public Iso8601Formatter() {}

  @Override
  protected final Object initialValue() {
    // SimpleDateFormat is not thread safe, so each thread gets its own instance.
    SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
    GregorianCalendar calendar = new GregorianCalendar(DesugarTimeZone.getTimeZone("UTC"));
    // Putting the Julian-to-Gregorian cutover at the earliest Date makes the calendar purely
    // Gregorian, so early dates are not formatted with Julian rules.
    calendar.setGregorianChange(new Date(Long.MIN_VALUE));
    isoFormat.setCalendar(calendar);
    return isoFormat;
  }
}
