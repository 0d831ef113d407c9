/*
 * Reuses the parent's category dataset and presents one column of it as pie data, choosing the
 * column from the integer "column" parameter.
 */
package com.jalrerix.taglibs.mumps.cewolf;

import de.laures.cewolf.DatasetProduceException;

import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.CategoryToPieDataset;
import org.jfree.util.TableOrder;

public class MumpsPieChartCewolfDataProducer extends
    MumpsChartCewolfDataProducer {

  private static Logger logger = Logger.getLogger(MumpsChartCewolfDataProducer.class.getPackage().getName());

  public MumpsPieChartCewolfDataProducer() {
    logger.info("ZJPieChartCewolfDataProducer Created");
  }

  public Object produceDataset(Map params) throws DatasetProduceException {

// Give base class a chance to pick up any params
    CategoryDataset dataset = (CategoryDataset)super.produceDataset(params);
    int columnNumber = 0;

    // Any failure reading the parameter, whether it is missing (unboxing null throws) or not an
    // Integer, leaves columnNumber at 0.
    try {
      Integer col = (Integer)params.get("column");
      if (col == null) {
        logger.info("The column number is null - displaying first one.");
      }
      columnNumber = col;
    } catch (Exception e) {
      logger.log(Level.SEVERE, "Error getting column number - displaying first one.", e);
    }
    // BY_COLUMN takes the column at that index and makes one slice per row key; index 0 is the
    // first value column, for example Jan for titles [Name, Jan, Feb, Total].
    return new CategoryToPieDataset(dataset, TableOrder.BY_COLUMN,
        columnNumber);
  }
}
