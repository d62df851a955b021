/*
 * Prints a component, here the map window, through the JDK's printer job: the print dialog, then
 * one page drawn from the component, scaled down to the page's imageable area when it is larger.
 */
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

public class PrintUtilities implements Printable
{
	Component component;


	public static void printComponent(Component inComponent)
	{
		PrinterJob job=PrinterJob.getPrinterJob();
		job.setPrintable(new PrintUtilities(inComponent));
		//  NOTHING IS PRINTED WHEN THE DIALOG IS CANCELLED
		if (job.printDialog())
			try
			{
				job.print();
			}
			catch (PrinterException e)
			{
				System.out.println("Print error: "+e);
			}
	}


	public PrintUtilities(Component inComponent)
	{
		component=inComponent;
	}


	public int print(Graphics g,PageFormat format,int page)
	{
		if (page>0)
			return NO_SUCH_PAGE;
		Graphics2D g2=(Graphics2D)g;
		g2.translate(format.getImageableX(),format.getImageableY());
		double factor=Math.min(1,Math.min(format.getImageableWidth()/component.getWidth(),
			format.getImageableHeight()/component.getHeight()));
		g2.scale(factor,factor);
		component.printAll(g2);
		return PAGE_EXISTS;
	}
}
