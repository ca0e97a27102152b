/*
 * Holds a list of bill beans together with a total amount and a flag saying whether more bills are
 * available.
 */
package bill;

import com.book.keep.dao.BillBean;

import java.util.ArrayList;

public class BillSummary {
  public ArrayList<BillBean> bills;

  public Double total;

  public boolean hasMore;
}
