// Stand-in for the MUMPS database host: the host routines that the program calls, each working
// from its arguments, the session's locals and the globals.
package stubs.mumps;

import java.math.BigDecimal;
import java.time.DateTimeException;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class Routines {

	private static final LocalDate HOROLOG_ZERO = LocalDate.of(1840, 12, 31);

	private final Interp in;

	Routines(Interp in) {
		this.in = in;
	}

	/** Runs label^routine with its arguments; the answer is the value of a $$ call. */
	String call(String label, String routine, List<String> args) {
		switch (label + "^" + routine) {
		case "CLEAR^%ZCAVJSP": // a used session goes back clean, in its own namespace
			in.locals.kids.clear();
			in.ns = in.home;
			return "";
		case "CWD^%ZCAVJSP":
			in.ns = arg(args, 0).toUpperCase();
			return "";
		case "INIT^%ZCAVJSP": // counts the pages of the web session JB; %VISIT holds the count
			return set("%VISIT", increment(in.global(in.ns, "%ZCAVJSP", true).find(List.of(nonEmpty(local("JB"))), true)));
		case "REMEXEC^%ZCAVJSP":
			in.xecute(arg(args, 0));
			return "";
		case "^JPOS":
			writeSent();
			return "";
		case "TEST^MQUERY":
			ordersByRestaurant();
			return "";
		case "^%W1SsID": // the next number of the named counter
			return increment(in.global(in.ns, "%W1SsID", true).find(List.of(nonEmpty(arg(args, 0))), true));
		case "^W3MAIN": // the namespace of the order data and restaurant maps: the console's own
			return in.home;
		case "PUT^W3ORDVW":
			return fileOrder(nonEmpty(arg(args, 0)));
		case "^W3AN2ASK":
			in.out.append(ordersList(local("%ARG", "MSD"), local("%ARG", "PSW")));
			return "";
		case "^%L1DC":
			return horologDate(arg(args, 0));
		default:
			throw new Interp.MError("<NOLINE>" + label + "^" + routine);
		}
	}

	private static String arg(List<String> args, int i) {
		return i < args.size() ? args.get(i) : "";
	}

	private static String nonEmpty(String subscript) {
		if (subscript.isEmpty())
			throw new Interp.MError("<SUBSCRIPT>");
		return subscript;
	}

	private String local(String... path) {
		MNode n = in.locals.find(List.of(path), false);
		if (n == null || n.value == null)
			throw new Interp.MError("<UNDEFINED>" + String.join(",", path));
		return n.value;
	}

	private String set(String local, String value) {
		in.locals.find(List.of(local), true).value = value;
		return value;
	}

	private String increment(MNode counter) {
		counter.value = Interp.canon(Interp.num(counter.value == null ? "0" : counter.value).add(BigDecimal.ONE));
		in.globalsChanged = true;
		return counter.value;
	}

	/** ^JPOS: writes back the locals this line set, name=value a line. */
	private void writeSent() {
		for (String name : in.setByLine) {
			MNode n = in.locals.find(List.of(name), false);
			if (n != null)
				writeNodes(name, "", n);
		}
	}

	private void writeNodes(String name, String subs, MNode n) {
		if (n.value != null)
			in.out.append(name).append(subs.isEmpty() ? "" : "(" + subs + ")").append('=').append(n.value).append('\n');
		for (Map.Entry<String, MNode> k : n.kids.entrySet())
			writeNodes(name, (subs.isEmpty() ? "" : subs + ",") + Interp.lit(k.getKey()), k.getValue());
	}

	/** PUT^W3ORDVW(id): files ^TMPORD(id) (header, items 1..n, "MSD" restaurant) as order ^W3ORD(id). */
	private String fileOrder(String id) {
		MNode tmp = in.global(in.ns, "TMPORD", false);
		MNode order = tmp == null ? null : tmp.kids.remove(id);
		if (order == null)
			throw new Interp.MError("<UNDEFINED>^TMPORD(" + Interp.lit(id) + ")");
		in.global(in.home, "W3ORD", true).kids.put(id, order);
		in.globalsChanged = true;
		return id;
	}

	/** Stored orders, id to order node. */
	private Map<String, MNode> orders() {
		MNode all = in.global(in.home, "W3ORD", false);
		return all == null ? Map.of() : all.kids;
	}

	private static String field(MNode n, String sub) {
		MNode k = n.kids.get(sub);
		return k == null || k.value == null ? "" : k.value;
	}

	/** Item lines of an order: its numeric subscripts. */
	private static List<MNode> items(MNode order) {
		return order.kids.entrySet().stream().filter(e -> Interp.isCanonic(e.getKey())).map(Map.Entry::getValue).toList();
	}

	/** TEST^MQUERY: per restaurant, the number of stored orders, their item lines and their total. */
	private void ordersByRestaurant() {
		Map<String, BigDecimal[]> rows = new TreeMap<>(MNode.COLLATION);
		for (MNode order : orders().values()) {
			BigDecimal[] r = rows.computeIfAbsent(field(order, "MSD"), k -> new BigDecimal[] {BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO});
			r[0] = r[0].add(BigDecimal.ONE);
			r[1] = r[1].add(BigDecimal.valueOf(items(order).size()));
			// header field 11 is the order total
			String[] header = (order.value == null ? "" : order.value).split("~", -1);
			r[2] = r[2].add(Interp.num(header.length > 10 ? header[10] : ""));
		}
		in.out.append("NAME=1.Stored orders > 2.Restaurant,TYPE=E\nNAME=Orders,TYPE=N\nNAME=Items,TYPE=N\nNAME=Total,TYPE=S\n>>>DATA\n");
		rows.forEach((rest, r) -> in.out.append(rest.replace('_', ' ')).append('_').append(Interp.canon(r[0])).append('_')
		    .append(Interp.canon(r[1])).append('_').append(Interp.canon(r[2])).append('\n'));
	}

	/**
	 * ^W3AN2ASK: once the restaurant's password (^W3AN2ASK(restaurant) in the main namespace)
	 * matches, its stored orders as one line of OrdersList XML; item lines are "n||record" lines
	 * closed by "CS||count".
	 */
	private String ordersList(String rest, String password) {
		MNode psw = in.global(in.home, "W3AN2ASK", false);
		psw = psw == null ? null : psw.kids.get(rest);
		if (psw == null || psw.value == null || !psw.value.equals(password))
			return "<OrdersList><Error>Wrong restaurant or password</Error></OrdersList>";
		StringBuilder b = new StringBuilder("<OrdersList>");
		orders().forEach((id, order) -> {
			if (!field(order, "MSD").equals(rest))
				return;
			StringBuilder content = new StringBuilder();
			List<MNode> items = items(order);
			for (int i = 0; i < items.size(); i++)
				content.append(i + 1).append("||").append(items.get(i).value == null ? "" : items.get(i).value).append("\r\n");
			content.append("CS||").append(items.size());
			b.append("<Order><OrderNumber>").append(xml(id)).append("</OrderNumber><OrderHeader>")
			    .append(xml(order.value == null ? "" : order.value)).append("</OrderHeader><OrderContent>")
			    .append(xml(content.toString())).append("</OrderContent></Order>");
		});
		return b.append("<Error></Error></OrdersList>").toString();
	}

	private static String xml(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\r", "&#13;").replace("\n", "&#10;");
	}

	/** $$^%L1DC(date,format): a day.month.year date (two-digit years are 20yy) as a $H day number. */
	private static String horologDate(String date) {
		String[] p = date.trim().split("[./-]");
		try {
			int y = Integer.parseInt(p[2]);
			LocalDate d = LocalDate.of(y < 100 ? 2000 + y : y, Integer.parseInt(p[1]), Integer.parseInt(p[0]));
			return String.valueOf(d.toEpochDay() - HOROLOG_ZERO.toEpochDay());
		} catch (DateTimeException | NumberFormatException | ArrayIndexOutOfBoundsException e) {
			return "";
		}
	}
}
