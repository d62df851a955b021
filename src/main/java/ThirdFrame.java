/*
 * Shows, in a new window, a numbered two-column table of the first cellNum idents collected by a
 * ResultsPanel click; column 0 holds the row number as " 1", " 2" and so on.
 */
import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class ThirdFrame extends JFrame
{
	JFrame frame;
	JTable table;
	String[] headings={" ","Ident"};
	String[][] cells;
	JScrollPane scrollPane;

	public  ThirdFrame(final ResultsPanel resultsPanel,int cellNum)
	{
		BorderFactory.createEtchedBorder();
		setTitle("Idents for overlapping coverages");
		setSize(800,600);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		cells=new String[cellNum][2];
		for (int j=0;j<cellNum;j++)
			{
			cells[j][1]=resultsPanel.cells[j];
			cells[j][0]=" "+(j+1);
			}
		table=new JTable(cells,headings);
		scrollPane=new JScrollPane(table);
		getContentPane().add(scrollPane,BorderLayout.CENTER);
		show();
		
	}

}
