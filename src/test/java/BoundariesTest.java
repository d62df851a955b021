/*
 * Checks Boundaries against the zip that Runs writes: reading one named entry's blocks in order,
 * appending a second entry's blocks after them, printing a message and loading nothing when the
 * zip is missing, and placing a projected point for a given centre.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/* Reading boundary blocks from a run zip, and projecting them to the map. */
class BoundariesTest {

   @BeforeAll
   static void writeRuns() throws Exception {
      Runs.write();
   }

   @Test
   void readsTheNamedEntryBlockAfterBlockAndAppends() {
      Boundaries b = new Boundaries();
      b.setBoundaries("RRCD_a.zip", "AAA001_dig_cov.txt");
      assertEquals(3, b.numcon);
      assertEquals(Runs.ident(Runs.AREA1), b.ident[0]);
      assertEquals("AAA001_CN_1", b.ident[1]);
      assertEquals(Runs.ident(Runs.AREA2), b.ident[2]);
      // Each block in the zip has five points, so the blocks start at point indexes 0, 5 and 10,
      // and the fourth start, 15, is where the next block would begin.
      assertArrayEquals(new int[] {0, 5, 10, 15}, java.util.Arrays.copyOf(b.constart, 4));
      // Index 6 is the outline's second point, at longitude 8 and latitude 47.
      assertEquals(8f, b.conlng[0][6]);
      assertEquals(47f, b.conlat[2][6]);
      // north, east, south, west; the first point is the southernmost
      assertArrayEquals(new float[] {51, 6, 48, 4},
            new float[] {b.limits[0][0], b.limits[1][0], b.limits[2][0], b.limits[3][0]});

      // A second call adds to the loaded data rather than replacing it: BBB001's outline becomes
      // block 3, starts at point 20, and has a north limit of 42.
      b.setBoundaries("RRCD_a.zip", "BBB001_dig_cov.txt");
      assertEquals(4, b.numcon);
      assertEquals("BBB001_CN_2", b.ident[3]);
      assertEquals(20, b.constart[4]);
      assertEquals(42f, b.limits[0][3]);
   }

   @Test
   void aMissingZipIsReportedAndLoadsNothing() {
      PrintStream out = System.out;
      ByteArrayOutputStream printed = new ByteArrayOutputStream();
      System.setOut(new PrintStream(printed));
      Boundaries b = new Boundaries();
      try {
         b.setBoundaries("RRCD_none.zip", "AAA001_dig_cov.txt");
      } finally {
         System.setOut(out);
      }
      // Standard output is captured above so the test can check the exact message for a zip that
      // does not exist.
      assertEquals("Can't find file", printed.toString().trim());
      assertEquals(0, b.numcon);
   }

   @Test
   void makeBoundaryProjectsAroundTheCentre() {
      Boundaries b = new Boundaries();
      // This seeds a single point for block 0, so the path's current point is that point's
      // projected position.
      b.numconpts[0] = 1;
      b.conlat[1][0] = 60;
      b.conlng[1][0] = 7;
      // The point is 10 degrees north and 2 east of the centre at latitude 50, longitude 5, and
      // the expected position is x 420, y 210.
      java.awt.geom.Point2D p = b.makeBoundary(0, 10, 600, 800, 1, 50, 5).getCurrentPoint();
      assertEquals(420, p.getX(), 1e-3);
      assertEquals(210, p.getY(), 1e-3);
   }
}
