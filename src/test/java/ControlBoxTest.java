/*
 * Drives ControlBox end to end on the Swing event thread: it picks a run, selects countries, lists
 * idents, draws the map, then zooms, recolours, clicks, prints and closes that map window. The
 * onEdt wrapper runs each test body on that thread and rethrows anything it throws, so a failed
 * assertion still fails the test. idents and map chain the user's steps so that later tests can
 * start from an open map. Every window is disposed after each test. The Exit button is tested in a
 * separate JVM, because it ends the process it runs in.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.JViewport;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/*
 * The program's jobs, driven as a user would through ControlBox's real buttons and lists under
 * Xvfb, on the run zips that Runs writes into the working folder.
 */
class ControlBoxTest {

   /**
    * A Runnable that may throw checked exceptions, so test bodies can call code that declares
    * them.
    */
   interface Step { void run() throws Exception; }

   @BeforeAll
   static void writeRuns() throws Exception {
      Runs.write();
   }

   @AfterEach
   void closeWindows() throws Throwable {
      // Disposing every open window stops one test's frames from leaking into the next one's
      // window lookups.
      onEdt(() -> { for (Window w : Window.getWindows()) w.dispose(); });
   }

   static void onEdt(Step step) throws Throwable {
      // invokeAndWait cannot return the task's exception directly, so a one-element array carries
      // it back out of the lambda.
      Throwable[] thrown = new Throwable[1];
      SwingUtilities.invokeAndWait(() -> {
         try { step.run(); } catch (Throwable t) { thrown[0] = t; }
      });
      // The error is rethrown on the calling thread so that JUnit sees the assertion failure.
      if (thrown[0] != null) throw thrown[0];
   }

   static List<Object> items(ListModel<?> model) {
      List<Object> items = new ArrayList<>();
      for (int i = 0; i < model.getSize(); i++) {
         // Null entries are skipped, so a model that holds empty slots compares equal to a list of
         // only its real items.
         if (model.getElementAt(i) != null) items.add(model.getElementAt(i));
      }
      return items;
   }

   /** Starts the box, picks RRCD_a, selects both countries and displays their idents. */
   static ControlBox idents() {
      ControlBox box = new ControlBox();
      box.setVisible(true);
      box.cmbAnalysis.setSelectedItem("RRCD_a");
      box.countryList.setSelectedIndices(new int[] {0, 1});
      box.displayIdentsButton.doClick();
      return box;
   }

   /**
    * The idents are indexes into selectList, in the order idents() fills it: 0 and 2 are the two
    * AAA001 areas, 1 is its outline, and 3 is BBB001's outline.
    */
   static ResultsFrame map(int... idents) {
      ControlBox box = idents();
      box.selectList.setSelectedIndices(idents);
      box.drawMapsButton.doClick();
      return box.resultsFrame;
   }

   static BufferedImage paint(ResultsPanel panel) {
      // The image matches the panel's current size, so pixel coordinates in the image equal panel
      // coordinates.
      BufferedImage image = new BufferedImage(panel.getWidth(), panel.getHeight(), BufferedImage.TYPE_INT_RGB);
      panel.paint(image.getGraphics());
      return image;
   }

   /** The colour drawn halfway along the first segment of a painted path. */
   static Color colourOnFirstSegment(BufferedImage image, GeneralPath path) {
      float[] a = new float[6], b = new float[6];
      PathIterator it = path.getPathIterator(null);
      it.currentSegment(a);
      it.next();
      it.currentSegment(b);
      // Sampling at the segment's midpoint reads a pixel on the stroke itself rather than at a
      // corner where another path might overlap it.
      return new Color(image.getRGB((int) ((a[0] + b[0]) / 2), (int) ((a[1] + b[1]) / 2)));
   }

   @Test
   void startOffersTheRunZipsOfTheFolder() throws Throwable {
      onEdt(() -> {
         List<Object> runs = items(new ControlBox().cmbAnalysis.getModel());
         // The list is sorted because the order of the folder listing is not fixed; notes.txt must
         // not appear, since only run zips are offered.
         runs.sort(null);
         assertEquals(List.of("RRCD_a", "RRCD_b"), runs);
      });
   }

   @Test
   void pickingARunListsItsCountries() throws Throwable {
      onEdt(() -> {
         ControlBox box = new ControlBox();
         box.cmbAnalysis.setSelectedItem("RRCD_b");
         assertEquals(List.of("AAA001", "BBB001"), items(box.countryList.getModel()));
         assertEquals("Run: RRCD_b", box.runLabel.getText());
         assertTrue(box.countryPanel.isVisible());
      });
   }

   @Test
   void displayIdentsListsTheSelectedCountriesIdents() throws Throwable {
      onEdt(() -> {
         ControlBox box = idents();
         // The idents appear in entry order: AREA1, the AAA001 outline, AREA2, then BBB001's
         // outline.
         assertEquals(List.of(Runs.ident(Runs.AREA1), "AAA001_CN_1", Runs.ident(Runs.AREA2), "BBB001_CN_2"),
               items(box.selectList.getModel()));
         assertTrue(box.identsPanel.isVisible());
         box.countryList.clearSelection();
         box.displayIdentsButton.doClick();
         assertEquals("At least one country must be selected", box.messageLabel.getText());
      });
   }

   @Test
   void drawMapsOpensTheMapOfTheSelectedBoundaries() throws Throwable {
      onEdt(() -> {
         ResultsFrame frame = map(0, 2);
         assertTrue(frame.isVisible());
         // This is the union of the two areas' limits: AREA1 spans latitudes 48 to 51 and
         // longitudes 4 to 6, AREA2 spans 50 to 52 and 5 to 7, giving north 52, east 7, south 48,
         // west 4.
         assertArrayEquals(new float[] {52, 7, 48, 4}, frame.controlBox.outerLimits);
         frame.controlBox.selectList.clearSelection();
         frame.controlBox.drawMapsButton.doClick();
         assertEquals("At least one ident must be selected", frame.controlBox.messageLabel.getText());
      });
   }

   @Test
   void mapWindowZoomsChangesColoursAndCloses() throws Throwable {
      onEdt(() -> {
         ResultsFrame frame = map(0, 1, 2);
         float first = frame.scale;
         // doClick(0) fires the action with no pause for the pressed look, which keeps the many
         // clicks below quick.
         frame.zoomInButton.doClick(0);
         assertEquals(first * 1.2f, frame.scale, 1e-4f);
         assertEquals(frame.scale, frame.resultsPanel.scale);
         // Thirteen zoom-ins in total would reach about 10.7 times the first scale, but the scale
         // stops at 8 times.
         for (int i = 0; i < 12; i++) frame.zoomInButton.doClick(0);
         assertEquals(first * 8, frame.scale, 1e-4f);
         frame.zoomOutButton.doClick(0);
         assertEquals(first * 8 / 1.2f, frame.scale, 1e-3f);
         // the point in the middle of the view stays in the middle
         JViewport view = frame.resultsPane.getViewport();
         view.setViewPosition(new Point(1000, 600));
         frame.zoomInButton.doClick(0);
         // Zooming by 1.2 keeps the centre of the view fixed, so the centre's coordinates grow by
         // 1.2; a tolerance of 2 pixels allows for rounding.
         assertEquals((1000 + view.getWidth() / 2) * 1.2, view.getViewPosition().x + view.getWidth() / 2, 2);
         assertEquals((600 + view.getHeight() / 2) * 1.2, view.getViewPosition().y + view.getHeight() / 2, 2);
         // Twenty zoom-outs would go far lower, but the scale stops at a quarter of the first
         // scale.
         for (int i = 0; i < 20; i++) frame.zoomOutButton.doClick(0);
         assertEquals(first / 4, frame.scale, 1e-4f);

         Color[] before = frame.colours.clone();
         frame.colourButton.doClick();
         assertFalse(Arrays.equals(before, frame.colours));

         // Selecting an analysis is expected to reset cycle to 0, so it is set to a different
         // value first.
         frame.cycle = 2;
         frame.rxAnalysis.setSelectedIndex(0);
         assertEquals(0, frame.cycle);

         frame.closeButton.doClick();
         assertFalse(frame.isVisible());
      });
   }

   @Test
   void boundariesAreDrawnInTheirChannelsColours() throws Throwable {
      onEdt(() -> {
         ResultsFrame frame = map(0, 1, 2);
         ResultsPanel panel = frame.resultsPanel;
         BufferedImage image = paint(panel);
         // The first area, the outline and the second area are expected in colours[66], black and
         // colours[2]; the outline is checked against a fixed black.
         assertEquals(frame.colours[66], colourOnFirstSegment(image, panel.path[0]));
         assertEquals(Color.black, colourOnFirstSegment(image, panel.path[1]));
         assertEquals(frame.colours[2], colourOnFirstSegment(image, panel.path[2]));
      });
   }

   @Test
   void aClickListsTheAreasHoldingThePoint() throws Throwable {
      onEdt(() -> {
         ResultsPanel panel = map(0, 1, 2).resultsPanel;
         paint(panel);
         // The overlap of the two areas' bounds, longitudes 5 to 6 and latitudes 50 to 51, lies
         // inside both areas. The outline also covers that point, yet only the two areas are
         // expected as rows.
         Rectangle both = panel.path[0].getBounds().intersection(panel.path[2].getBounds());
         panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_CLICKED, 0, 0,
               (int) both.getCenterX(), (int) both.getCenterY(), 1, false));
         assertEquals(2, panel.thirdFrame.table.getRowCount());
         assertEquals(" 1", panel.thirdFrame.table.getValueAt(0, 0));
         assertEquals(Runs.ident(Runs.AREA1), panel.thirdFrame.table.getValueAt(0, 1));
         assertEquals(" 2", panel.thirdFrame.table.getValueAt(1, 0));
         assertEquals(Runs.ident(Runs.AREA2), panel.thirdFrame.table.getValueAt(1, 1));
      });
   }

   @Test
   void printDrawsTheWholeMapWindowOnOnePage() throws Throwable {
      onEdt(() -> {
         ResultsFrame frame = map(0, 1, 2);
         PageFormat page = new PageFormat();
         // A white page-sized image makes every pixel that the printout draws stand out from the
         // background.
         BufferedImage image = new BufferedImage((int) page.getWidth(), (int) page.getHeight(), BufferedImage.TYPE_INT_RGB);
         java.awt.Graphics g = image.getGraphics();
         g.setColor(Color.white);
         g.fillRect(0, 0, image.getWidth(), image.getHeight());
         Printable printable = new PrintUtilities(frame);
         assertEquals(Printable.PAGE_EXISTS, printable.print(g, page, 0));
         // Only page 0 exists, so asking for page 1 must return NO_SUCH_PAGE.
         assertEquals(Printable.NO_SUCH_PAGE, printable.print(g, page, 1));
         Rectangle drawn = null;
         // This loop builds the bounding box of all non-white pixels, which is the area the
         // printout actually drew.
         for (int x = 0; x < image.getWidth(); x++)
            for (int y = 0; y < image.getHeight(); y++)
               if (image.getRGB(x, y) != Color.white.getRGB())
                  drawn = drawn == null ? new Rectangle(x, y, 1, 1) : drawn.union(new Rectangle(x, y, 1, 1));
         Rectangle area = new Rectangle((int) page.getImageableX(), (int) page.getImageableY(),
               (int) page.getImageableWidth(), (int) page.getImageableHeight());
         assertTrue(area.contains(drawn), drawn + " within " + area);
         // The drawing must fill the imageable width to within 2 pixels, which shows the frame was
         // scaled down to fit the width rather than drawn at full size.
         assertEquals(area.width, drawn.width, 2);
      });
   }

   @Test
   void helpOpensAndItsCloseDisposesIt() throws Throwable {
      onEdt(() -> {
         ControlBox box = new ControlBox();
         box.helpButton.doClick();
         assertTrue(box.helpFrame.isVisible());
         box.helpFrame.closeButton.doClick();
         // Disposal is checked with isDisplayable, because a frame that is only hidden would still
         // be displayable.
         assertFalse(box.helpFrame.isDisplayable());
      });
   }

   @Test
   void exitEndsTheProgram() throws Exception {
      // The child runs this class's main method with the same classpath, so Exit ends the child's
      // JVM instead of the test runner's.
      Process child = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
            "-cp", System.getProperty("java.class.path"), "ControlBoxTest").inheritIO().start();
      // waitFor returns false if the child is still running after 60 seconds, which fails the test
      // instead of letting it hang.
      assertTrue(child.waitFor(60, TimeUnit.SECONDS));
      assertEquals(0, child.exitValue());
   }

   /** The child program of exitEndsTheProgram: presses Exit, and fails if that returns. */
   public static void main(String[] args) {
      new ControlBox().exitButton.doClick();
      // Exit code 3 marks the case where Exit returned without ending the program, so it fails the
      // check for 0.
      System.exit(3);
   }
}
