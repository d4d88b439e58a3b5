package great.utils;

/**
 * Formats a millisecond duration as "SS", "MM:SS" or "HH:MM:SS", padding each field to two digits.
 * Hours are not capped.
 */
public class TimeConverter {

    /**
     * For example, 5000 gives "05", 125000 gives "02:05" and 3725000 gives "01:02:05". Any part of
     * a second is dropped.
     */
    public static String convertToColonFormat(long time) {

        StringBuilder sb = new StringBuilder();

        // convert to seconds
        time = time / 1000;

        // we have less than 60 seconds
        if (time < 60) {
            // append 0 before time if needed
            if (time < 10) {
                sb.append("0");
            }
            sb.append(time);
        } else if (time >= 60 && time < 3600) { // less than 60 minutes
            int mod = (int) (time / 60);
            // append 0 before time if needed
            if (mod < 10) {
                sb.append("0");
                sb.append(mod);
            } else {
                sb.append(mod);
            }
            sb.append(":");
            mod = (int) (time % 60);
            // append 0 before time if needed
            if (mod < 10) {
                sb.append("0");
                sb.append(mod);
            } else {
                sb.append(mod);
            }
        } else { // more than 60 minutes

            int hour = (int) (time / 3600);

            // append 0 before time if needed
            if (hour < 10) {
                sb.append("0");
                sb.append(hour);
            } else {
                sb.append(hour);
            }

            sb.append(":");

            // This leaves the seconds beyond whole hours, always below 3600, so the int cast on
            // the next line loses nothing.
            time = time - (hour * 3600);

            int mod = (int) time / 60;
            // append 0 before time if needed
            if (mod < 10) {
                sb.append("0");
                sb.append(mod);
            } else {
                sb.append(mod);
            }

            sb.append(":");

            mod = (int) (time % 60);
            // append 0 before time if needed
            if (mod < 10) {
                sb.append("0");
                sb.append(mod);
            } else {
                sb.append(mod);
            }

        }
        return sb.toString();
    }
}
