/*
 * Turns a byte count into a short size string in KB through TB, either with two decimals or
 * rounded to a whole number.
 */
package sns.common;

public final class FileSizeFormatter {

    private FileSizeFormatter(){
    }

    private static String formatSize(long bytes, boolean exact) {
        double size = bytes;

        final String[] units = {"KB", "MB", "GB", "TB"};

        String ret = "\u221e";

        int i;

        // Each pass divides by 1024 and stops once the value is below 512. For example, 3145728
        // bytes gives 3072 and then 3, so i is 1 and the result is "3.00 MB". A value that stays
        // large after TB leaves i at 4, so the infinity sign is returned.
        for(i=0; i<units.length; i++){
            size /= 1024.0;
            if (size < 512) {
                break;
            }
        }

        if(i < units.length) {
            if (exact) {
                ret = String.format("%.2f %s", size, units[i]);
            } else {
                ret = String.format("%d %s", Math.round(size), units[i]);
            }
        }

        return ret;
    }


}
