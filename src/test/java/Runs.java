/*
 * Builds fixed-width text blocks and zips them as two identical runs, plus one non-zip file. Each
 * block is a header line followed by one line per point, with a longitude and a latitude in each
 * line. Area headers carry an ident, a channel and a name, and ident() joins those three fields so
 * tests can match the idents the program shows.
 */
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/*
 * Writes the tests' run zips into the working folder: RRCD_a.zip and RRCD_b.zip, each with the
 * entries AAA001_dig_cov.txt (area, outline, area) and BBB001_dig_cov.txt (one outline), and a
 * file of another name.
 */
class Runs {

   /**
    * Both areas have five points, and the last point repeats the first, so each outline is closed.
    */
   static final String AREA1 = area("AAA001 AREA1", " 45", "North", 5, 48, 6, 49, 6, 51, 4, 51, 4, 49);
   static final String AREA2 = area("AAA001 AREA2", "7  ", "South", 7, 52, 5, 52, 5, 50, 7, 50, 7, 52);

   static void write() throws IOException {
      for (String run : new String[] {"RRCD_a.zip", "RRCD_b.zip"}) {
         try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(run))) {
            zip.putNextEntry(new ZipEntry("AAA001_dig_cov.txt"));
            zip.write((AREA1 + outline("AAA001", 1, 3, 47, 8, 47, 8, 53, 3, 53, 3, 47) + AREA2).getBytes());
            zip.putNextEntry(new ZipEntry("BBB001_dig_cov.txt"));
            zip.write(outline("BBB001", 2, 10, 40, 12, 40, 12, 42, 10, 42, 10, 40).getBytes());
         }
      }
      // An empty file that is not a run zip, so the tests can check that only zips are offered as
      // runs.
      new FileOutputStream("notes.txt").close();
   }

   static String ident(String area) {
      // This cuts the header's three fixed-width fields (columns 0–14, 16–18 and 20–39) and joins
      // them with underscores, padding included; AREA1 gives the 15-character "AAA001 AREA1"
      // field, then " 45", then "North" padded to 20.
      return area.substring(0, 15) + "_" + area.substring(16, 19) + "_" + area.substring(20, 40);
   }

   static String outline(String code, int number, float... lngLat) {
      // The header holds the code padded to 6, then ZZZ, the number, the fixed value 2, 23 blank
      // columns and the point count; for example, BBB001's outline has a count of 5.
      return String.format("%-6s ZZZ  %3d %3d%23s%5d%n", code, number, 2, "", lngLat.length / 2) + points(lngLat);
   }

   static String area(String ident, String channel, String name, float... lngLat) {
      return String.format("%-15s %-3s %-20s  %5d%n", ident, channel, name, lngLat.length / 2) + points(lngLat);
   }

   static String points(float... lngLat) {
      StringBuilder s = new StringBuilder();
      for (int i = 0; i < lngLat.length; i += 2) {
         // Each point line is 11 blanks, then the longitude and latitude, each 7 wide with three
         // decimals.
         s.append(String.format("%11s%7.3f  %7.3f%n", "", lngLat[i], lngLat[i + 1]));
      }
      return s.toString();
   }
}
