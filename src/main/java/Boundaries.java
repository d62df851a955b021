/*
 * Loads boundary outlines from fixed-column text entries inside a zip archive into shared parallel
 * arrays, then turns them into screen paths. setBoundaries appends each block's points to the flat
 * coordinate arrays starting at constart[numcon], records an ident and advances numcon, then calls
 * setLimits to recompute every loaded boundary's box. makeBoundary projects one boundary's points
 * to pixels around a chosen centre, and makeRuler builds a scale mark at a fixed position. Because
 * loading always appends, a caller that wants a fresh set must first reset numcon and constart[0].
 */
import java.awt.geom.GeneralPath;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

   public class Boundaries {
      
      String line;
      String cn;
      String filename;
      /**
       * Label for each boundary, indexed like constart and numconpts; after each block the next
       * slot is set to " " until that block is read.
       */
      String[] ident = new String[30000];
      
      int maxbnd, numbnd;
      int numcon;
      /**
       * Boundary j's points occupy the shared arrays from constart[j] for numconpts[j] entries, so
       * all boundaries share one flat store of 800000 points.
       */
      int constart[] = new int[30000];
      int numconpts[] = new int[30000];
      /**
       * Rows 0 to 3 hold north, east, south and west for each boundary, filled by setLimits.
       */
      float limits[][] = new float[4][30000];
      /**
       * The first index picks one of three coordinate sets and the second picks the point;
       * setLimits reads only set 0.
       */
      float conlng[][] = new float[3][800000];
      float conlat[][] = new float[3][800000];


/**
*******************************************************************************
   The method "makeBoundary" converts the coordinates of a boundary and 
   returns a path
*******************************************************************************
*/
   GeneralPath makeBoundary (int index, float size, int height, int width,
                           int number, float centreLat, float centreLng) 
   {
      float conlat2, conlng2;
      float start = 10;
      float topstart = 10;

      GeneralPath boun = new GeneralPath();

      // Longitude offsets are scaled by the cosine of the point's latitude so east-west distance
      // matches north-south distance there, and latitude is subtracted because screen y grows
      // downward. Example: width 800, height 600, size 10, centre lat 50 and lng 5, point lat 60
      // and lng 7 gives x = 400+10+2*10*0.5 = 420 and y = 300+(50-60)*10+10 = 210. width/2 is
      // integer division.
      for (int k=0; k<numconpts[index]; k++) {
         conlng2 = width/2 + start
            + (conlng[number][k+constart[index]]-centreLng)*size
            * (float)Math.cos(Math.toRadians(conlat[number][k+constart[index]]));
         conlat2 = height/2
         + (centreLat-conlat[number][k+constart[index]])*size + topstart;
         // The first point starts the subpath and the rest join it; a boundary with no points
         // yields an empty path.
         if (k == 0) boun.moveTo(conlng2, conlat2);
         else boun.lineTo(conlng2, conlat2);
      }
      return boun;
   }


/**
*******************************************************************************
   The method "makeRuler" generates an L-shaped ruler of the given length
*******************************************************************************
*/
   GeneralPath makeRuler (float length) {
      float conlat2, conlng2;
      float start = 775;
      float topstart = 500;

      GeneralPath ruler = new GeneralPath();
      float step = length/10;

      // The ruler runs left from x 775 along y 500, then up; length 100 gives (675,500) to
      // (775,500) to (775,400).
      conlng2 = start-length;
      conlat2 = topstart;
      ruler.moveTo(conlng2, conlat2);
      conlng2 = start;
      ruler.lineTo(conlng2, conlat2);
      conlat2 = topstart-length;
      ruler.lineTo(conlng2, conlat2);

      return ruler;
   }


/**
*******************************************************************************
   The method "setLimits" calculates the extreme north, east, south and
   west of each boundary
*******************************************************************************
*/
   void setLimits() {

      for (int j=0; j<numcon; j++) {
         // The sentinels lie outside any degree value, so the first comparison replaces them; a
         // boundary with no points keeps them.
         limits[0][j] = -20000;  // north
         limits[1][j] = -20000;  // east
         limits[2][j] = 20000;   // south
         limits[3][j] = 20000;   // west
         for (int i=0; i<numconpts[j]; i++) {
            limits[0][j] = Math.max(limits[0][j],conlat[0][i+constart[j]]);
            limits[1][j] = Math.max(limits[1][j],conlng[0][i+constart[j]]);
            limits[2][j] = Math.min(limits[2][j],conlat[0][i+constart[j]]);
            limits[3][j] = Math.min(limits[3][j],conlng[0][i+constart[j]]);
         }
      }
   }


/**
*******************************************************************************
   The method "setBoundaries" reads the boundary coordinates
*******************************************************************************
*/
   public void setBoundaries (String zipFileName, String fileName) {
      // Every entry is stepped through, but only the one whose name equals fileName is parsed.
      // On a missing file or read error a message is printed and setLimits is not reached.
      try (ZipInputStream ks = new ZipInputStream(
                           new FileInputStream(zipFileName))) {
         ZipEntry entry;
         // read next country from zip file
         while ((entry = ks.getNextEntry()) != null) {
            // if this is the correct country
            if (entry.getName().equals(fileName)) {
               LineNumberReader ku = new LineNumberReader(
                               new InputStreamReader(ks));
               line = " ";
               while (line != null) {
                  line = ku.readLine();
                  if (line == null) break;     // for end of file
                  // header lines marked with ZZZ
                  if ( (line.substring(7,10)).equals("ZZZ")) {
                     cn = line.substring(0,6);
                     // The number is stored less one and restored in the ident, so cn "ABCDEF"
                     // with field "  3" gives numbnd 2 and ident "ABCDEF_CN_3".
                     numbnd = Integer.parseInt((line.substring(12,15)).trim())
                                       - 1;
                     maxbnd = Integer.parseInt((line.substring(16,19)).trim()) 
                                       - 1;
                     numconpts[numcon] = Integer.parseInt((line.substring(42,47)).trim());
                     ident[numcon] = cn + "_CN_" + (numbnd+1);
                     for (int k=0; k<numconpts[numcon]; k++) {
                        line = ku.readLine();
                        // lat then long
                        for (int i=0; i<1; i++) {
                           if (i==0) {
                              conlat[i][k+constart[numcon]] = Float.valueOf((line.substring(20,27)).trim()).floatValue();
                              conlng[i][k+constart[numcon]] = Float.valueOf((line.substring(11,18)).trim()).floatValue();
                              // copy into the other coordinate sets
                              for (int j=1; j<3; j++) {
                                 conlat[j][k+constart[numcon]] = conlat[i][k+constart[numcon]];
                                 conlng[j][k+constart[numcon]] = conlng[i][k+constart[numcon]];
                              }
                           }
                        }
                     }
                  }
                  // all other header lines
                  else {
                     // Other headers form the ident from columns 0 to 15, 16 to 19 and 20 to 40
                     // joined by underscores; for their points only set 0 is filled.
                     ident[numcon] = line.substring(0,15) + "_"
                                    + line.substring(16,19) + "_" + line.substring(20,40);
                     numconpts[numcon] = Integer.parseInt((line.substring(42,47)).trim());
                     for (int k=0; k<numconpts[numcon]; k++) {
                        line = ku.readLine();
                        for (int i=0; i<1; i++) {
                           conlat[i][k+constart[numcon]] = Float.valueOf((line.substring((20 + i*18),(27 + i*18))).trim()).floatValue();
                           conlng[i][k+constart[numcon]] = Float.valueOf((line.substring((11 + i*18),(18 + i*18))).trim()).floatValue();
                        }
                     }
                  }
                  // The next boundary starts right after this one: a first block of 5 points at
                  // constart 0 makes constart[1] equal 5.
                  numcon++;
                  constart[numcon] = constart[numcon-1] + numconpts[numcon-1];
                  ident[numcon] = " ";
               }
            }
            ks.closeEntry();
         }
         // set the limits of each boundary
         setLimits();
      }
      catch(FileNotFoundException f) {
         System.out.println("Can't find file");
      }
      catch(IOException h) {
         System.out.println("File read error");
      }
   }
}
