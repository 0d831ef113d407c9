/*
 * Runs an M query taken from the Cewolf parameter map and turns its result table into a JFreeChart
 * category dataset, and also acts as the chart's link and tooltip generator. produceDataset
 * executes the code through executeQuery, reads the column titles, stores the middle titles in
 * seriesNames and then adds one value for each row and middle column. generateLink and
 * generateToolTip later read that same seriesNames array by series index, so they return null
 * until a produce run has filled it. hasExpired always returns true, so every request rebuilds the
 * data.
 */
package com.jalrerix.taglibs.mumps.cewolf;

import com.jalrerix.mserver.MumpsQuery;

import de.laures.cewolf.DatasetProduceException;
import de.laures.cewolf.DatasetProducer;
import de.laures.cewolf.links.LinkGenerator;
import de.laures.cewolf.tooltips.ToolTipGenerator;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;

public class MumpsChartCewolfDataProducer implements DatasetProducer, LinkGenerator, ToolTipGenerator, Serializable {

    /**
     * Matches a first column title of the form 1.<x> > 2.<legend>; group 1 feeds the x-axis label
     * and group 2 the legend label.
     */
    protected static Pattern AXIS_LABEL_PATTERN = Pattern.compile("1\\.(.*) > 2\\.(.*)");

    private static Logger logger = Logger.getLogger(MumpsChartCewolfDataProducer.class.getPackage().getName());

    /**
     * Holds the titles of columns 1 through n-2 from the most recent produce run and is indexed by
     * the series number Cewolf passes to the generators.
     */
    protected String[] seriesNames;

    private MumpsQuery query;

    public MumpsChartCewolfDataProducer() {
        logger.fine("MumpsChartCewolfDataProducer Created");
    }

    // Execute the Mumps code
    protected synchronized MumpsQuery executeQuery(String mcode) throws Exception {
        // Each call builds a fresh query with an empty parameter map; execute() must run before
        // column titles or result rows are read.
        MumpsQuery query = new MumpsQuery(mcode, new HashMap());
        query.execute();
        return query;
    }

    protected void finalize() throws Throwable {
        super.finalize();
        if (query != null) {
            query.clear();
            query = null;
        }
        logger.fine(this + " finalized.");
    }

    // Interface LinkGenerator method: gets the name of the series
    public String generateLink(Object data, int series, Object category) {

        // The bounds check means an out-of-range series index, or a call before any dataset was
        // produced, returns null instead of throwing.
        if (seriesNames != null && seriesNames.length > series) {
            return seriesNames[series];
        } else {
            return null;
        }
    }

    // Interface ToolTipGenerator method: gets the name of the series
    public String generateToolTip(CategoryDataset dataset, int series, int column) {

        if (seriesNames != null && seriesNames.length > series) {
            return seriesNames[series];
        } else {
            return null;
        }
    }

    public String getProducerId() {
        return "ZJData";
    }

    /**
     * Returning true means Cewolf never reuses a cached dataset, so the M code runs on each chart
     * request.
     */
    public boolean hasExpired(Map params, Date since) {
        logger.entering(this.getClass().getName(), "hasExpired");
        return true; // always produce the chart
    }

    // Called by Cewolf after calling hasExpired. The whole method runs in a
    // class-wide synchronized block.
    public Object produceDataset(Map params) throws DatasetProduceException {
        logger.entering(this.getClass().getName(), "produceDataset");
        // Locking on the class rather than the instance serializes produce runs across every
        // producer instance, subclasses included, so this method runs one M query at a time.
        synchronized (MumpsChartCewolfDataProducer.class) { // stop this method
                                                            // for all instances

            DefaultCategoryDataset dataset = new DefaultCategoryDataset() {

                protected void finalize() throws Throwable {
                    super.finalize();
                    MumpsChartCewolfDataProducer.logger.fine(this + " finalized.");
                }
            };
            String mcode = (String) params.get("mcode");

            // A missing mcode parameter yields an empty dataset rather than an exception, and
            // seriesNames keeps whatever the previous run set.
            if (mcode == null) {
                logger.info("The Mumps code query is null, hence not generating the result set.");
                return dataset;
            }

            MumpsQuery query = null;

            try {
                query = executeQuery(mcode);
            } catch (Exception e) {
                logger.log(Level.SEVERE, "Error executing M query", e);
                return dataset;
            }

            String xAxisLabel = "";
            String yAxisLabel = "";
            String legendLabel = "";

            // At least two columns are needed because the first holds row names and the last is
            // taken as the y-axis title; with exactly two columns no values are added.
            if (query.getColumnTitles() == null || query.getColumnTitles().size() < 2) {
                logger.severe("Query did not return at least 2 columns: <" + mcode + '>');
                return dataset;
            }

            String[] colTitles = (String[]) query.getColumnTitles().toArray(new String[] {});

            try {
                String firstCol = colTitles[0];
                // Get both labels from first column title
                // example: 1.Dealer > 2.Count
                Matcher matcher = AXIS_LABEL_PATTERN.matcher(firstCol);
                if (matcher.matches()) {
                    legendLabel = matcher.group(2);
                    xAxisLabel = matcher.group(1);
                }
                // get y axis label
                yAxisLabel = colTitles[colTitles.length - 1];
            } catch (Exception e) {
                logger.fine("Badly formatted 1st column title: " + colTitles[0]);
            }

            // skip 1st and last column for the series name
            seriesNames = new String[colTitles.length - 2];
            // For titles [Name, Jan, Feb, Total] this copies Jan and Feb, giving seriesNames a
            // length of 2.
            System.arraycopy(colTitles, 1, seriesNames, 0, seriesNames.length);

            int columnNum = query.getColumnTitles().size();

            for (Iterator rsIter = query.getResultSet().iterator(); rsIter.hasNext();) {
                List rsRow = (List) rsIter.next();
                // The first cell of each row becomes the dataset row key and each middle column
                // title becomes the column key, so a row [Acme, 3, 5, 8] adds (3, Acme, Jan) and
                // (5, Acme, Feb).
                String series = (String) rsRow.get(0);
                // the 1st column is the name of the series; the 2nd to the
                // next-to-last columns hold the values
                for (int i = 1; i < columnNum - 1; i++) {
                    String value = (String) rsRow.get(i);
                    double doubleVal = 0;

                    try {
                        // doubleval is used as the Y axis value
                        doubleVal = Double.parseDouble(value);
                        doubleVal *= 100;
                        doubleVal /= 100;
                    } catch (NumberFormatException e) {
                        // A non-numeric cell is logged and stored as 0 rather than aborting the
                        // whole dataset.
                        logger.severe("Value is not numeric: <" + value + '>');
                    }
                    // add the value
                    dataset.addValue(doubleVal, series, colTitles[i]);
                }
            }
            return dataset;
        }
    }
}
