/*
 * Draws the selected boundaries of a ControlBox on a panel sized for the current zoom. On a mouse
 * click it reports which drawn boundaries contain the point. Each paint rebuilds path[j] for every
 * selected index using the frame's colours and cycle, and mouseClicked tests those stored paths,
 * so a click uses whatever the last paint produced.
 */
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.GeneralPath;

import javax.swing.JPanel;

public class ResultsPanel extends JPanel implements MouseListener
{
	JPanel panel;
	ResultsFrame resultsFrame;
	ThirdFrame thirdFrame;
	Graphics g;
	float scale;
	float scaleFactor;
	float centreLat;
	float centreLng;
	int width;
	int height;
	int newIdent=0;
	int  oldIdent=0;
	ControlBox controlBox;
	String ident;
	String[] cells;
	String[] channel={"5  ","6  ","7  ","8  ","9  ","10 ","11 ","12 ","D  ","E  ","F  ",
		"G  ","H  ","H1 ","H2 ","I  ","J  ","5A ","5B ","5C ","5D ","6A ","6B ","6C ","6D ","7A ","7B ","7C ","7D ","8A ","8B ","8C ","8D ","9  ","9B ",
		"9C ","9D ","10A","10B","10C","10D","11A","11B","11C","11D","12A","12B","12C","12D"};
	GeneralPath[] path=new GeneralPath[15000];  //  ONE PATH PER BOUNDARY
	GeneralPath rulerPath=new GeneralPath();
	
	
	public ResultsPanel(ResultsFrame inResultsFrame,ControlBox inControlBox,int inWidth,int inHeight)
	{
		resultsFrame=inResultsFrame;
		controlBox=inControlBox;
		width=inWidth;
		height=inHeight;
		scale=resultsFrame.scale;
		scaleFactor=resultsFrame.scaleFactor;
		setPreferredSize(new Dimension(width,height));


		
		centreLng=.5f*(inControlBox.outerLimits[1]+inControlBox.outerLimits[3]);
		centreLat=.5f*(inControlBox.outerLimits[0]+inControlBox.outerLimits[2]);
		this.addMouseListener(this);
		

	}


	public void mousePressed(MouseEvent event)
	{
	}

	public void mouseClicked(MouseEvent event)
	{
		int x=event.getX();
		int y=event.getY();
		int k=0;
		cells=new String[controlBox.boundaries.numcon];
		// Collects the idents of selected, non-CN boundaries whose path contains the click, in
		// index order; k counts them and sizes the ThirdFrame table.
		for (int j=0;j<controlBox.boundaries.numcon;j++)
			if (controlBox.selectList.isSelectedIndex(j))
				if (!controlBox.boundaries.ident[j].substring(7,9).equals("CN"))
				if (path[j].contains(x,y))
					{
					cells[k]=controlBox.boundaries.ident[j];
					k+=1;
					}
		if (k>0)
			thirdFrame=new ThirdFrame(this,k);
	}


	public void mouseReleased(MouseEvent event)
	{
	}
	
	public void mouseEntered(MouseEvent event)
	{}
	
	public void mouseExited(MouseEvent event)
	{}


	public void paintComponent(Graphics inG)
	{
		Graphics2D g2=(Graphics2D)inG;
		super.paintComponent(inG);  //  GIVE BACKGROUND COLOUR
		// Walks from the highest index down, so lower-index boundaries are drawn last and lie on
		// top.
		for (int j=controlBox.boundaries.numcon-1;j>=0 ;j-- )
			if (controlBox.selectList.isSelectedIndex(j))
			{
				path[j]=controlBox.boundaries.makeBoundary(j,scale,height,width,resultsFrame.cycle,centreLat,centreLng);
				// Idents with CN at positions 7-8 are drawn black and are also skipped by
				// mouseClicked.
				if (controlBox.boundaries.ident[j].substring(7,9).equals("CN"))
					g2.setColor(Color.black);
				else
					{
					int k;
					String channelCode=controlBox.boundaries.ident[j].substring(16,19);
					// The three-character codes are compared as strings. Those from " 20" to " 70"
					// map to their number plus 21, e.g. " 45" gives colour 66. Other codes take
					// their position in channel, e.g. "7  " gives 2, and a code with no match
					// leaves k at 48.
					if ((channelCode.compareTo(" 20")>=0) & (channelCode.compareTo(" 70")<=0))
						k=Integer.parseInt(channelCode.trim())+21;
					else
						for (k=0;(k<48) & (!channel[k].equals(channelCode));k++);
					g2.setColor(resultsFrame.colours[k]);
					}
				g2.setStroke(new BasicStroke(2.0f));  
				g2.draw(path[j]);
			}
	}



}
