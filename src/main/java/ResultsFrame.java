/*
 * Shows the map window for a ControlBox: a toolbar of colour, reception-condition, zoom, print and
 * close controls sits above a scrollable ResultsPanel, with the ebu and run labels at the bottom.
 * The constructor derives an initial scale from the ControlBox outer limits and builds the first
 * panel. Zooming changes scale and scaleFactor and replaces the panel, because ResultsPanel copies
 * both values at construction. Colours and the selected cycle are read by the panel while
 * painting, so changing them only needs a repaint.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.border.Border;

public class ResultsFrame extends JFrame implements ActionListener
{
	ControlBox controlBox;
	JComboBox rxAnalysis;
	JPanel panel22=new JPanel();
	JPanel panel23=new JPanel();
	JLabel runIdentLabel=new JLabel();
	JLabel contactLabel=new JLabel();
	JLabel ebuLabel=new JLabel();
	int size;
	/**
	 * Index of the chosen reception condition, passed to the boundary drawing; with the single
	 * entry in rxIdents it stays 0.
	 */
	int cycle=0;
	float initialScale;
	float scale;
	float xscale;
	float yscale;
	/**
	 * Ratio of the current scale to initialScale, used to size the panel. The constructor sets it
	 * to 0.9 for the first panel, and each zoom recomputes it.
	 */
	float scaleFactor=1;
	int width;
	int height;
	int xw;
	int yh;
	/**
	 * Palette indexed by channel position in ResultsPanel; it is refilled at random by
	 * changeColours.
	 */
	Color[] colours=new Color[200];
	Color[] blockColour=new Color[16];
	JPanel panel1=new JPanel();
	JPanel panel2=new JPanel();
	JPanel panel11=new JPanel();
	JPanel panel12=new JPanel();
	JPanel panel13=new JPanel();
	JPanel panel14=new JPanel();
	JPanel panel15=new JPanel();
	JPanel panel16=new JPanel();
	JPanel panel17=new JPanel();
	JButton colourButton=new JButton("Change Colours");
	JButton closeButton=new JButton("Close");
	JButton zoomInButton=new JButton("Zoom in");
	JButton zoomOutButton=new JButton("Zoom out");
	JButton printButton=new JButton("Print");
	ResultsPanel resultsPanel;
	JScrollPane resultsPane;
	Point pt;
	JViewport vp;
	String[] rxIdents={"Digital service"};


	public ResultsFrame(ControlBox inControlBox)
	{
		 setTitle("Contours for selected idents");
		 controlBox=inControlBox;  //  REMEMBER VALUES PASSED TO CONSTRUCTOR
		size=inControlBox.size;
		runIdentLabel.setText("Run: "+inControlBox.runIdent);
		// The height is three quarters of ControlBox.size, e.g. 800 gives an 800 by 600 window.
		setSize(size,size*3/4);
		Border b=BorderFactory.createEtchedBorder();
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(panel1,BorderLayout.NORTH);
		panel1.setBorder(b);
		colourButton.setToolTipText("This button will cause the colours used for the contours to change");
		panel11.add(colourButton);
		panel1.add(panel11);
		colourButton.addActionListener(this);
		rxAnalysis=new JComboBox(rxIdents);
		panel12.add(rxAnalysis);
		panel1.add(panel12);
		rxAnalysis.setToolTipText("Choose one reception condition from the drop down list");
		rxAnalysis.setSelectedIndex(0);
		rxAnalysis.setEditable(false);
		
		rxAnalysis.addActionListener(
			new ActionListener()	{
				public void actionPerformed(ActionEvent event)
				{
					cycle=rxAnalysis.getSelectedIndex();
					repaint();
				}	});
		zoomInButton.setToolTipText("Zoom in on map");
		panel14.add(zoomInButton);
		zoomInButton.addActionListener(this);
		panel1.add(panel14);
		zoomOutButton.setToolTipText("Zoom out from map");
		panel15.add(zoomOutButton);
		zoomOutButton.addActionListener(this);
		panel1.add(panel15);
		panel16.add(printButton);
		printButton.setToolTipText("Print Map");
		printButton.addActionListener(this);
		panel1.add(panel16);
		closeButton.setToolTipText("This button will close the map window and return to the selection window");
		panel17.add(closeButton);
		panel1.add(panel17);
		closeButton.addActionListener(this);
		panel2.setBorder(b);
		panel2.setLayout(new BorderLayout());
		panel22.setLayout(new BorderLayout());
		ebuLabel.setText(inControlBox.ebu);
		ebuLabel.setToolTipText(inControlBox.contact);
		panel22.add(ebuLabel,BorderLayout.WEST);
		panel22.add(runIdentLabel,BorderLayout.CENTER);
		panel2.add(panel22,BorderLayout.SOUTH);
		getContentPane().add(panel2,BorderLayout.SOUTH);
		// colours must be filled before any panel paints, since ResultsPanel indexes it directly.
		changeColours();
		setBlockColours();
		// Uses the size just set; the map height excludes the minimum heights of the toolbar and
		// footer panels.
		width=getSize().width;
		height=getSize().height-panel1.getMinimumSize().height
			-panel2.getMinimumSize().height;
		// Gives pixels per degree in each direction from the longitude span outerLimits[1]-[3] and
		// the latitude span [0]-[2], with the x value further divided by the larger cosine of the
		// two bounding latitudes. Taking 90 percent of the smaller value fits the whole area with
		// a margin. For example, width 800 over 40 degrees with cosine 0.8 gives 25, and height
		// 520 over 20 degrees gives 26, so initialScale is 22.5.
		xscale=width/(inControlBox.outerLimits[1]-inControlBox.outerLimits[3])
			/(float)Math.max(Math.cos(Math.toRadians(inControlBox.outerLimits[0]))
				,Math.cos(Math.toRadians(inControlBox.outerLimits[2])));
		yscale=height/(inControlBox.outerLimits[0]-inControlBox.outerLimits[2]);
		initialScale=Math.min(xscale,yscale)*.9f;
		scale=initialScale;
		scaleFactor=.9f;
		resultsPanel=new ResultsPanel(this,inControlBox,(int)(width*scaleFactor),(int)(height*scaleFactor));
		resultsPane=new JScrollPane();
		resultsPane.setViewportView(resultsPanel);
		resultsPane.setVisible(true);
		getContentPane().add(resultsPane,BorderLayout.CENTER);
		
	}


	
	public void setBlockColours()
	{
		blockColour[0]=new Color(0,0,0);
		blockColour[1]=new Color(100,100,100);
		blockColour[2]=new Color(100,100,200);
		blockColour[3]=new Color(100,200,200);
		blockColour[4]=new Color(100,200,100);
		blockColour[5]=new Color(200,100,100);
		blockColour[6]=new Color(200,100,200);
		blockColour[7]=new Color(200,200,200);
		blockColour[8]=new Color(200,200,100);
		blockColour[9]=new Color(150,150,150);
		blockColour[10]=new Color(150,150,150);
		blockColour[11]=new Color(150,150,250);
		blockColour[12]=new Color(150,250,250);
		blockColour[13]=new Color(250,150,150);
		blockColour[14]=new Color(250,250,250);
		blockColour[15]=new Color(250,250,150);
	}


	/**
	 * The checks are independent ifs, but each event has one source, so at most one branch runs.
	 */
	public void actionPerformed(ActionEvent event)
	{
		Object source=event.getSource();
		if (source==colourButton)
		{
			changeColours();
			repaint();
		}
		if (source==closeButton)
			setVisible(false);
		if (source==zoomInButton)
			{
			// Each step multiplies by 1.2, capped at eight times initialScale; from the start,
			// twelve steps would reach about 8.9 times and are held at 8.
			scale=Math.min(scale*1.2f,initialScale*8.f);
			scaleFactor=scale/initialScale;
			drawNewPanel();
			
			}
		if (source==zoomOutButton)
			{
			// Divides by 1.2, down to a floor of a quarter of initialScale.
			scale=Math.max(scale/1.2f,initialScale/4.f);
			scaleFactor=scale/initialScale;
			drawNewPanel();
			}
		if (source==printButton)
			PrintUtilities.printComponent(this);
			
	}

	
	public void changeColours()
	{
		// Each RGB component is 20 plus a multiple of 20 from 0 to 220, so it lies in 20..240. All
		// 200 entries are redrawn on each call.
		for (int j=0;j<200;j++)
			colours[j]=new Color(20+(int)(12*Math.random())*20,
							20+(int)(12*Math.random())*20,
							20+(int)(12*Math.random())*20);
		
	}																			
	
	void drawNewPanel()
	{
		vp=resultsPane.getViewport();
		pt=vp.getViewPosition();
		// Keeps the point in the middle of the view there: its distance from the corner grows by
		// the new factor over the old panel's, e.g. 1.2 on zoom in, and the corner stays at 0 or
		// more.
		pt.y=Math.max(0,(int)((pt.y+vp.getHeight()/2)*scaleFactor/resultsPanel.scaleFactor)-vp.getHeight()/2);
		pt.x=Math.max(0,(int)((pt.x+vp.getWidth()/2)*scaleFactor/resultsPanel.scaleFactor)-vp.getWidth()/2);
		resultsPanel=null;
		// A new panel is built because ResultsPanel reads scale and scaleFactor only in its
		// constructor. Its preferred size grows with scaleFactor, so the scroll pane's range
		// follows the zoom.
		resultsPanel=new ResultsPanel(this,controlBox,(int)(width*scaleFactor),(int)(height*scaleFactor));
		resultsPane.setViewportView(resultsPanel);
		vp=resultsPane.getViewport();
		// The position is reapplied after setViewportView has installed the new view in the
		// viewport.
		vp.setViewPosition(pt);
	} 
	

}
