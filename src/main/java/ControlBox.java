/*
 * A Swing window that leads the user through three steps: pick a run zip from the working folder,
 * pick countries from that zip's entries, then pick boundary idents to map. Choosing a run reloads
 * the country list. "Display idents" clears the shared Boundaries store, loads each selected
 * country's entry into it and lists the matching idents. "Draw maps" folds the chosen boundaries'
 * limits into outerLimits and opens a ResultsFrame. Panels for later steps stay hidden until the
 * earlier step succeeds, and changing the country selection hides the ident list built from the
 * old one.
 */
import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/*  Control box for selecting an analysis file, countries and boundary
   idents, and for opening maps of the selected boundaries.
*/

   public class ControlBox extends JFrame implements ActionListener, ListSelectionListener {
   
      // The following define various panels within the information system
      JPanel      northPanel = new JPanel();
         JLabel      runLabel = new JLabel();
      JPanel      helpPanel = new JPanel();
         JButton     helpButton = new JButton("Help");
      JPanel      exitPanel = new JPanel();
         JButton     exitButton = new JButton("Exit");
      JPanel      centrePanel = new JPanel();
         JPanel      centreLeftPanel = new JPanel();
            JPanel      centreRightPanel = new JPanel();
            JPanel      analysisPanel = new JPanel();
            JLabel      analysisLabel;
            JPanel      analysisPanelCMB = new JPanel();
            JPanel      countryPanel = new JPanel();
            JLabel      countryLabel;
            JPanel      centreCountryPanel = new JPanel();
               JComboBox cmbCountries;
               JList    countryList;
                  JPanel      lowerCountryPanel = new JPanel();
                  JButton     displayIdentsButton = new JButton("Display idents");
      JPanel      identsPanel = new JPanel();
         JLabel      identsLabel;
        JPanel      centreIdentsPanel = new JPanel();
               JPanel      checkPanel = new JPanel();
                  JList       selectList;
               JComboBox   cmbAnalysis;
                  JPanel      lowerIdentsPanel = new JPanel();
                  JButton     drawMapsButton = new JButton("Draw maps");
                  JButton     drawResultsButton = new JButton("Draw results");
      JPanel      southPanel = new JPanel();
         JLabel      messageLabel = new JLabel(" ");
         JLabel      ebuLabel = new JLabel();
      String      ebu = new String("Version 0.9:  Example Map Office   ");
         JLabel      contactLabel = new JLabel();
      String      contact = new String("Questions and/or "
                                       + "comments to: maps.contact@mail.example");
      
         // The following initialise variables
         Boundaries boundaries = new Boundaries();
         int size = 800;
         int numCountries = 0;
         int numIdents = 0;
      int block0Number = 0;
         Border border = BorderFactory.createEtchedBorder();
      String[]    list;
      String[]    identsList;
      String      fileName;
      String[]    runIdents;
      /**
       * zipFileName is derived from runIdent and replaced whenever a run is picked in the combo
       * box.
       */
      String      runIdent = new String("TGA_test1");
      String      zipFileName = new String(runIdent + ".zip");
      String      block0FileName = new String(runIdent + "_block0.txt");
      String      blockFileName = new String(runIdent + "_RESULT6.OUT");
      String[]    block0Ident;
      String[]    blockIdent;
      String[]    countries;
      String[]    fileNames;
   
      ResultsFrame resultsFrame;
      HelpFrame helpFrame = new HelpFrame();
      
      /**
       * Same order as Boundaries.limits: north, east, south, west, combined over the selected
       * boundaries.
       */
      float[] outerLimits = new float[4];
         float centreLat;
         float centreLng;

/**
*******************************************************************************
   The method "ControlBox" this generates the frame and defines the layout
   and the content of each placed item
*******************************************************************************
*/
   public ControlBox () {
   
       // for look and feel
       try { UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName()); }
        catch (Exception e) { }
     // closing window
      addWindowListener(new WindowAdapter() {
         // Closing the window ends the whole program, not just this frame.
         public void windowClosing (WindowEvent evt) {
            System.exit(0);
         }
      });
      getContentPane().setLayout(new BorderLayout());
      // north routines for buttons
      northPanel.setLayout(new GridLayout(1, 2));
      northPanel.setBorder(border);
         helpButton.setToolTipText("This button will provide some instructions");
         helpPanel.add(helpButton);
         northPanel.add(helpPanel);
            helpButton.addActionListener(this);
         exitButton.setToolTipText("This button will exit from the information system");
         exitPanel.add(exitButton);
         northPanel.add(exitPanel);
            exitButton.addActionListener(this);
      getContentPane().add(northPanel, BorderLayout.NORTH);
      // center routines for checklist
      centrePanel.setLayout(new BorderLayout());
      centrePanel.setBorder(new TitledBorder("Selection frame"));
      centreLeftPanel.setLayout(new BorderLayout());
      centreRightPanel.setLayout(new BorderLayout());
         // routines for selecting analysis file
         analysisPanel.setBorder(border);
         analysisPanel.setLayout(new BorderLayout());
            analysisLabel = new JLabel("Select a file",JLabel.CENTER);
            analysisLabel.setToolTipText("Choose one file from the drop down list "
                                    + "below");
            analysisPanel.add(analysisLabel, BorderLayout.NORTH);
         // Must run before the combo box is built, because it fills runIdents.
         getAnalysisIdents();
         cmbAnalysis = new JComboBox(runIdents);
            analysisPanelCMB.add(cmbAnalysis);
            cmbAnalysis.setToolTipText("Choose one file from the drop down list");
            analysisPanel.add(analysisPanelCMB, BorderLayout.CENTER);
            centreLeftPanel.add(analysisPanel, BorderLayout.WEST);
            cmbAnalysis.setSelectedIndex(0);
            cmbAnalysis.setEditable(false);
            cmbAnalysis.addActionListener(new ActionListener() {
               public void actionPerformed(ActionEvent evt) {
                  if (cmbAnalysis.getSelectedIndex() < 0) {
                     messageLabel.setText("At least one file must be selected");
                  }
                  else {
                     messageLabel.setText(" ");
                     runIdent = (String)cmbAnalysis.getSelectedItem();
                     runLabel.setText("Run: " + runIdent);
                     // zipFileName is updated before getCountries, which opens that file.
                     zipFileName = runIdent + ".zip";
                     centreCountryPanel.removeAll();
                     getCountries();
                     addCountries();
                     countryPanel.setVisible(true);
                     // The ident panel is hidden because its list belongs to the previous run.
                     identsPanel.setVisible(false);
                     messageLabel.setText(" ");
                  }
               }
            });
         // end of select files routines
         // country routines for selecting countries
         countryPanel.setLayout(new BorderLayout());
         countryPanel.setBorder(border);
            // Stays hidden until a run is picked in the combo box.
            countryPanel.setVisible(false);
            countryLabel = new JLabel("Select a country",JLabel.CENTER);
            countryLabel.setToolTipText("Choose at least one country from the "
                                       + "list below");
            countryPanel.add(countryLabel);
            countryPanel.add(countryLabel, BorderLayout.NORTH);
            countryPanel.add(centreCountryPanel, BorderLayout.CENTER);
            displayIdentsButton.addActionListener(this);
            displayIdentsButton.setToolTipText("This button will generate the list "
                           + "of relevant boundary identifiers");
            lowerCountryPanel.add(displayIdentsButton);
            countryPanel.add(lowerCountryPanel, BorderLayout.SOUTH);
         centreLeftPanel.add(countryPanel, BorderLayout.EAST);
         centrePanel.add(centreLeftPanel, BorderLayout.WEST);
      identsPanel.setLayout(new BorderLayout());
      identsPanel.setBorder(border);
         // Hidden until "Display idents" has built a list.
         identsPanel.setVisible(false);
         identsLabel = new JLabel("Select idents",JLabel.CENTER);
         identsLabel.setToolTipText("Choose one or more idents from the list "
                           + "below");
         identsPanel.add(identsLabel, BorderLayout.NORTH);
         centreIdentsPanel.add(checkPanel);
         identsPanel.add(centreIdentsPanel, BorderLayout.CENTER);
         drawMapsButton.setToolTipText("This button will draw maps for the "
                                    + "selected idents");
         drawMapsButton.addActionListener(this);
         lowerIdentsPanel.add(drawMapsButton);
         identsPanel.add(lowerIdentsPanel, BorderLayout.SOUTH);
      centreRightPanel.add(identsPanel, BorderLayout.CENTER);
      centrePanel.add(centreRightPanel, BorderLayout.CENTER);
      getContentPane().add(centrePanel, BorderLayout.CENTER);
      // message box routines
      southPanel.setLayout(new BorderLayout());
      southPanel.setBorder(border);
         runLabel.setText("     Run: ");
         messageLabel.setText(" ");
         ebuLabel.setText(ebu);
         ebuLabel.setToolTipText(contact);
         southPanel.add(ebuLabel, BorderLayout.WEST);
         southPanel.add(runLabel, BorderLayout.CENTER);
         southPanel.add(messageLabel, BorderLayout.EAST);
      getContentPane().add(southPanel, BorderLayout.SOUTH);
    }

/**
*******************************************************************************
   The method "addCountries" populates the country list using the JList 
   component. 
*******************************************************************************
*/
   void addCountries() {
      // The panel is hidden while its contents are rebuilt. At most 17 rows show, and fewer for a
      // short list, so 5 countries give 5 rows.
      countryPanel.setVisible(false);
      centreCountryPanel.removeAll();
      countryList = new JList(countries);
         countryList.addListSelectionListener(this);
      JScrollPane pane = new JScrollPane(countryList);
      countryList.setVisibleRowCount(Math.min(17,numCountries));
      countryList.setFixedCellWidth(100);
      centreCountryPanel.add(pane);
      countryPanel.setVisible(true);
    }


   public void valueChanged(javax.swing.event.ListSelectionEvent s) {
      // Any change to the country selection hides the ident list, so it is never shown for a
      // selection it was not built from.
      checkPanel.setVisible(false);
   }

/**
*******************************************************************************
   The method "createSelectList" creates a list to hold the selected
   identifiers.
*******************************************************************************
*/
   void createSelectList() {
      checkPanel.removeAll();
      checkPanel.setVisible(false);
      // Each rebuild starts with an empty 20000-slot buffer and numIdents back at 0.
      list = new String[20000];
      numIdents = 0;
   }


/**
*******************************************************************************
   "addToSelectList" adds the idents of the country to the list
*******************************************************************************
*/
   void addToSelectList(int j, boolean m) {
       // Keeps loaded boundaries whose ident's first three characters match country j's code.
       // Boundaries loaded for earlier countries are scanned again, but only those with country
       // j's prefix are added.
       for (int i=0; i<boundaries.numcon; i++) {
         // 3 letter country ident from j
         if ( (boundaries.ident[i]).substring(0,3)
                        .equals(countries[j].substring(0,3))) {
            // With the buffer full a message is shown and the loop ends by pushing i to numcon.
            if (numIdents == 20000) {
               messageLabel.setText("Too many boundaries in countries selected");
               i = boundaries.numcon;
            }
            else {
               list[numIdents] = boundaries.ident[i];
               numIdents++;
            }
         }
      }
   }


/**
*******************************************************************************
   The method "completeSelectList" completes the check list
*******************************************************************************
*/
   void completeSelectList() {
      // pass new list to JList and enable scroll bar
      identsList = new String[numIdents];
      // Only the filled part of the buffer is copied, so the JList shows no empty rows.
      for (int i=0; i<numIdents; i++) {
         identsList[i] = list[i];
      }
      selectList = new JList(identsList);
      JScrollPane pane = new JScrollPane(selectList);
      selectList.setVisibleRowCount(Math.min(17,numIdents));
      selectList.setFixedCellWidth(280);
      checkPanel.add(pane);
      checkPanel.setVisible(true);
   }


/**
*******************************************************************************
   "actionPerformed" manages the buttons
*******************************************************************************
*/
   public void actionPerformed(ActionEvent evt) {
      Object source = evt.getSource();
      // draw maps button
      if (source == drawMapsButton) {
         // check that at least one ident has been selected
         boolean noIdentSelected = true;
         // The sentinels are replaced by the first selected boundary's limits through getLimits.
         outerLimits[0] = -20000.0f;
         outerLimits[1] = -20000.0f;
         outerLimits[2] = 20000.0f;
         outerLimits[3] = 20000.0f;
       // Every loaded boundary index k is checked against row k of the ident list, and each
       // selected row's limits are merged.
       for (int k=0; k<boundaries.numcon; k++) {
            if (selectList.isSelectedIndex(k)) {
              getLimits(k);
              noIdentSelected = false;
            }
         }
         if (noIdentSelected) {
            messageLabel.setText("At least one ident must be selected");
         }
         else {
         resultsFrame = new ResultsFrame(this);
         resultsFrame.setVisible(true);
         messageLabel.setText(" ");
        }
      }
      if (source == displayIdentsButton) {
         // check that at least one country has been selected
         boolean noCountrySelected = true;
         // start the identifiers index
         checkPanel.removeAll();
         createSelectList();
         // reset constart for correct selected identifiers
         boundaries.numcon = 0;
         boundaries.constart[0] = 0;
         for (int nCountry = 0; nCountry<numCountries; nCountry++) {
            if (countryList.isSelectedIndex(nCountry)) {
               noCountrySelected = false;
               messageLabel.setText(" ");
             // The 6-character code from getCountries is turned back into the zip entry name that
             // setBoundaries matches exactly.
             fileName = countries[nCountry] + "_dig_cov.txt";
               // read the "arcs" from the country files
              boundaries.setBoundaries(zipFileName, fileName);
             addToSelectList(nCountry, noCountrySelected);
            }
         }
         if (noCountrySelected) {
            messageLabel.setText("At least one country must be selected");
         }
         else {
            completeSelectList();
            checkPanel.setVisible(true);
            messageLabel.setText("                                   ");
            identsPanel.setVisible(true);
         }
       }
      if (source == exitButton) {
         System.exit(0);
      }
      if (source == helpButton) {
         // A new help frame is made on every press.
         helpFrame = new HelpFrame();
         helpFrame.show();
      }
   }
   
/**
*******************************************************************************
   The method "getLimits" calculates the extreme limits of all the 
   selected arcs 
*******************************************************************************
*/
   public void getLimits(int i) {
               // calculate the limits of the boundaries
               outerLimits[0] = Math.max(outerLimits[0], boundaries.limits[0][i]);
               // Widens the running box, using max for north and east and min for south and west,
               // so north limits of 52 and 55 give 55.
               outerLimits[1] = Math.max(outerLimits[1], boundaries.limits[1][i]);
               outerLimits[2] = Math.min(outerLimits[2], boundaries.limits[2][i]);
               outerLimits[3] = Math.min(outerLimits[3], boundaries.limits[3][i]);
   }
   
/**
*******************************************************************************
   The method "getAnalysisIdents" searches content of current folder and
   finds arc zip files for loading
*******************************************************************************
*/
   public void getAnalysisIdents() {
      // Lists the working folder and keeps names that start with "RRCD_" and end in ".zip", with
      // the extension removed and duplicates skipped.
      File folder = new File(".");
      int i,k,znode;
      String[] zfiles = new String[500];
      fileNames = folder.list();
      znode = 0;
      // collect the distinct run zip files
      for (i=0; i<fileNames.length; i++) {
         if (fileNames[i].startsWith("RRCD_")
                     && fileNames[i].endsWith(".zip")) {
            // Strips the 4-character ".zip", so "RRCD_x.zip" becomes "RRCD_x".
            int lastnode = fileNames[i].length()-4;
            boolean matchnode = false;
            for (k=0; k<znode; k++) {
               if ((fileNames[i].substring(0, lastnode)).equals(zfiles[k])) {
                  matchnode = true;
               }
            }
            if (matchnode == false) {
            zfiles[znode] = fileNames[i].substring(0, lastnode);
            znode++;
            }
         }
      }
      // Has 200 slots, so any slot past the runs found stays null.
      runIdents = new String[200];
      for (int i1=0; i1<znode; i1++) {
            runIdents[i1] = zfiles[i1];
      }
      // in the case of no files in the current folder
      if (znode==0) {
         System.out.println("There are no relevant .zip files in the current directory");
         System.out.println("You must add them");
         System.out.println("See the installation instructions for more information");
      }
   }
   
/**
*******************************************************************************
   The method "getCountries" reads the zip file and sets up the
   countries array to be suitable for display in countries JList
*******************************************************************************
*/
   public void getCountries() {
      // open the zip file stream
      try (ZipInputStream ks = new ZipInputStream (
                           new FileInputStream(zipFileName))) {
         int nCountry = 0;
         // Entries are counted into an array that doubles when full, and each is closed before
         // the next is read.
         ZipEntry ent[] = new ZipEntry[200];
         // read the country entries in the ZIP file
         while ((ent[nCountry] = ks.getNextEntry()) != null) {
            nCountry++;
            if (nCountry == ent.length) ent = Arrays.copyOf(ent, 2*nCountry);
            ks.closeEntry();
         }
         countries = new String[nCountry];
         for (int i=0; i<nCountry; i++) {
            // The first 6 characters of each entry name serve as its country code.
            countries[i] = (ent[i].toString()).substring(0, 6);
         }
         numCountries = nCountry;
      }
      catch(FileNotFoundException f) {
         System.out.println("File not found:  " + zipFileName);
         // A missing zip ends the program. On other read errors no country is listed.
         System.exit(0);
      }
      catch(IOException g) {
         System.out.println("File read error:  " + zipFileName);
         countries = new String[0];
         numCountries = 0;
      }
   }
   
/**
*******************************************************************************
   Mainline 
*******************************************************************************
*/
   public static void main(String args[]) {
       // Builds the full window in the constructor, then sizes and shows it.
       final ControlBox frame = new ControlBox();
       frame.setTitle("Control Box");
       frame.setSize(900, 700);
       frame.show();
   }
}
