/*
 * Builds a fixed help window whose text is all set in the constructor. A top strip pairs a red
 * italic heading with a Close button, and the centre stacks section headings, explanatory lines
 * and fixed vertical gaps in a scrolling column. Nothing changes after construction except
 * closing: the Close button disposes the frame, while the title-bar close falls back on the JFrame
 * default close operation because the window listener does nothing. The constructor never makes
 * the frame visible, so the caller must call setVisible after creating it.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
	HelpFrame

	This is a descendant of JFrame

	It contains the help texts for the application

**/

public class HelpFrame extends JFrame implements ActionListener
{
	/**
	 * Reused for every plain text line; each assignment makes a new label that is added once, so
	 * the field only ever refers to the last line added.
	 */
	JLabel label;
	JLabel spaceLabel=new JLabel(" ");
	JButton closeButton=new JButton("Close");  //  CLOSE BUTTON FOR HELP FRAME
	JPanel topPanel=new JPanel();
	JPanel closePanel=new JPanel();
	JPanel centrePanel=new JPanel();
	JScrollPane centrePane;
	/**
	 * Starts as a blank placeholder and, like label, is reassigned to a fresh heading before each
	 * add, so no single TitleLabel instance appears twice in the layout.
	 */
	TitleLabel titleLabel=new TitleLabel(this," ");

	/**
	 * This constructor creates the frame
	**/

	public HelpFrame()
	{
		// Fixed at 800 by 600 pixels; text that does not fit is reached through the centre scroll
		// pane.
		setSize(800,600);  //  DEFAULT SIZE
//  WINDOW CLOSING EVENT NEEDS NO EXTRA HANDLING
		addWindowListener(
			new  WindowAdapter()	{
				// An empty windowClosing leaves closing to the frame's default close operation,
				// which for a JFrame hides the window rather than disposing it.
				public void windowClosing(WindowEvent event)	{	//  DO NOTHING
				}	}	);
//  TOP PANEL HOLDS THE TITLE AND THE CLOSE BUTTON PANEL
		topPanel.setLayout(new GridLayout(1,2));
		titleLabel= new TitleLabel(this,"Digital requirement display system");
		topPanel.add(titleLabel);
		closeButton.addActionListener(this);
		closePanel.add(closeButton);
		topPanel.add(closePanel);
		getContentPane().add(topPanel, BorderLayout.NORTH);
//  CENTRE PANEL IS WRAPPED IN A SCROLL PANE
		centrePanel.setLayout(new BoxLayout(centrePanel,BoxLayout.Y_AXIS));
//  CENTRE PANEL ADDED TO FRAME, BELOW
		titleLabel= new TitleLabel(this,"General ");
		centrePanel.add(titleLabel);
		label= new JLabel("This system is intended to display the boundaries of digital requirements");
		centrePanel.add(label);
		centrePanel.add(Box.createVerticalStrut(10));
		titleLabel= new TitleLabel(this,"File selection ");
		centrePanel.add(titleLabel);
		label=new JLabel("The user must choose one of the files from the drop down list");
		centrePanel.add(label);
		centrePanel.add(Box.createVerticalStrut(10));
		titleLabel= new TitleLabel(this,"Country selection");
		centrePanel.add(titleLabel);
		label=new JLabel("The user must select at least one of the country identifiers from the drop down list");
		centrePanel.add(label);
		centrePanel.add(Box.createVerticalStrut(5));
		// Long sentences are split over consecutive labels because a JLabel shows a single line
		// and does not wrap.
		label=new JLabel("More than one identifier may be selected by holding down either the 'shift' key or the 'control' key");
		centrePanel.add(label);
		label=new JLabel("while making the selection, using the scroll bar if necessary");
		centrePanel.add(label);
		centrePanel.add(Box.createVerticalStrut(5));
		label=new JLabel("If a large number of countries is selected, it is to be expected that there will be a delay");
		centrePanel.add(label);
		centrePanel.add(Box.createVerticalStrut(5));
		label=new JLabel("If a new file has been chosen, the country identifier(s) must be re-selected");
		centrePanel.add(label);
		centrePanel.add(Box.createVerticalStrut(10));
		titleLabel= new TitleLabel(this,"Boundary identifier selection");
		centrePanel.add(titleLabel);
		label=new JLabel("The user must select at least one of the boundary identifiers from the drop down list");
		centrePanel.add(label);
		centrePanel.add(Box.createVerticalStrut(5));
		label=new JLabel("More than one boundary identifier may be selected by holding down either the 'shift' key or the 'control' key");
		centrePanel.add(label);
		label=new JLabel("while making the selection, using the scroll bar if necessary");
		centrePanel.add(label);
		centrePanel.add(Box.createVerticalStrut(5));
		label=new JLabel("If a new country has been chosen, the boundary identifier(s) must be re-selected");
		centrePanel.add(label);
		centrePanel.add(Box.createVerticalStrut(5));
		label=new JLabel("The country boundaries must be selected individually");
		centrePanel.add(label);
		centrePanel.add(Box.createVerticalStrut(5));
		label=new JLabel("The identifiers contain the channel number of the digital requirements");
		centrePanel.add(label);
		centrePanel.add(Box.createVerticalStrut(10));
		titleLabel= new TitleLabel(this,"Draw maps button");
		centrePanel.add(titleLabel);
		label=new JLabel("By pressing this button, the user allows the system to draw a map to display the boundaries");
		centrePanel.add(label);
		label=new JLabel("of the selected identifiers");
		centrePanel.add(label);
		centrePanel.add(Box.createVerticalStrut(10));
		titleLabel= new TitleLabel(this,"Change colours button");
		centrePanel.add(titleLabel);
		label=new JLabel("By pressing this button, the colours used to show the boundaries may be changed");
		centrePanel.add(label);
		label=new JLabel("This is intended to improve the visibility of individual boundaries");
		centrePanel.add(label);
		centrePanel.add(Box.createVerticalStrut(10));
		titleLabel= new TitleLabel(this,"Coverage type selection");
		centrePanel.add(titleLabel);
		label=new JLabel("This control allows boundaries for different coverage modes to be drawn");
		centrePanel.add(label);
		centrePanel.add(Box.createVerticalStrut(10));
		titleLabel= new TitleLabel(this,"Requirement selection");
		centrePanel.add(titleLabel);
		label=new JLabel("A mouse click somewhere on the map opens a window which shows the requirements covering the point selected");
		centrePanel.add(label);
		centrePanel.add(Box.createVerticalStrut(10));
		// Wrapped only after every line is added; the scroll pane supplies scroll bars when the
		// column is wider or taller than the frame's centre area.
		centrePane=new JScrollPane(centrePanel);
		centrePane.setVisible(true);
		getContentPane().add(centrePane, BorderLayout.CENTER);
	}


   /**
   	* This method overrides the ActionListener method
   	*
   	* @param event
   	*/
   public void actionPerformed(ActionEvent event)
		{
//    THIS IS THE CLOSE BUTTON, CLOSE THE FRAME
		if (event.getSource()==closeButton)
			{
			// dispose releases the window's native resources. The only listener registered on this
			// frame's components is on closeButton, so the source check matches every event
			// arriving here.
			dispose();
			}
		}



//**********************  END ACTIONPERFORMED  **********************

    
    /**
    CLASS TITLELABEL   *  JLABEL FOR TITLES, LARGE ITALIC RED.
    */      
    static class TitleLabel extends JLabel
    {
    	    /**
    	     * Holds the label's default font, so the heading style is derived from whatever the
    	     * look and feel supplies.
    	     */
    	    Font normalFont;
    	    Font italicFont;
    	    
			/**
			*  constructor for titleLabel (a JLabel but large italic red text)  *  
			*  @param inString  
			*/
      TitleLabel( final HelpFrame inFrame, String inString)	{
    	    super();
    	    normalFont=getFont();
    	    // deriveFont(int) changes only the style and deriveFont(float) only the size, so the
    	    // two calls give an 18 point italic version of the default face.
    	    italicFont=normalFont.deriveFont(Font.ITALIC);
    	    italicFont=italicFont.deriveFont(18.0f);
    	    setText(inString);
    	    setFont(italicFont);
    	    setForeground(Color.red);
    	        }

    }

}  //  END OF HELPFRAME CLASS
