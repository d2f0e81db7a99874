/*
 * Paints a table cell yellow when it lies in the one row given at construction and at or right of
 * the given column, and otherwise in the table's own background.
 */
package peldetra;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Wyróżnia kolorem komórki wiersza od podanej kolumny do końca.
 */
public class ColorTableCellRenderer extends DefaultTableCellRenderer {

	private int row;
	private int fromColumn;

	public ColorTableCellRenderer(int row, int fromColumn) {
		this.row = row;
		this.fromColumn = fromColumn;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus,
				row, column);
		// The background is set on every call, because one component paints every cell and a
		// yellow cell would otherwise colour the cells painted after it; with row 2 and fromColumn
		// 3, cell (2,5) is yellow while (2,1) and (1,5) are not.
		setBackground(row == this.row && column >= fromColumn ? Color.YELLOW
				: table.getBackground());
		return this;
	}

}
