// Stand-in for the MUMPS database host: interpreter of the small part of M that the program sends
// to its console: S, W (with !), D, I (a JSP page's check), X and HALT; string and number literals,
// locals, globals with ^[namespace] references, concatenation _, the comparisons = < > [ (with ' for
// not), unary - (negative numbers of the globals file), $G $C $J, and $$ calls of the host routines
// in Routines.
package stubs.mumps;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Interp {

	/** Namespace that holds the % globals. */
	static final String MGR = "MGR";
	static final Pattern NUM = Pattern.compile("\\d+\\.?\\d*|\\.\\d+");

	/** An M error: its text is written to the console and the rest of the line is dropped. */
	static final class MError extends RuntimeException {
		MError(String text) {
			super(text);
		}
	}

	/** HALT: the console ends. */
	static final class Halt extends RuntimeException {
	}

	final MNode locals = new MNode();
	MNode globals = new MNode();
	/** namespace the console was started in */
	final String home;
	/** current namespace */
	String ns;
	boolean globalsChanged;
	/** names of the locals set by the line being run */
	final Set<String> setByLine = new LinkedHashSet<>();
	final StringBuilder out = new StringBuilder();
	private final Routines routines = new Routines(this);

	Interp(String home) {
		this.home = home;
		this.ns = home;
	}

	/** Runs one console line; output is collected in out. */
	void run(String line) {
		setByLine.clear();
		try {
			xecute(line);
		} catch (MError e) {
			if (out.length() > 0 && out.charAt(out.length() - 1) != '\n')
				out.append('\n');
			out.append(e.getMessage()).append('\n');
		}
	}

	void xecute(String code) {
		new Line(code).commands();
	}

	/** Replaces the globals with those SET by the given lines; lines without ^[ns] go to home. */
	void load(List<String> lines) {
		String current = ns;
		globals = new MNode();
		ns = home;
		try {
			for (String l : lines)
				try {
					if (l.startsWith("^"))
						new Line("S " + l).commands();
				} catch (MError e) {
					System.err.println("globals line skipped: " + e.getMessage());
				}
		} finally {
			ns = current;
			globalsChanged = false;
		}
	}

	/** Every global node with a value, one SET argument a line. */
	void dump(StringBuilder b) {
		for (Map.Entry<String, MNode> space : globals.kids.entrySet())
			for (Map.Entry<String, MNode> g : space.getValue().kids.entrySet())
				dump(b, "^[" + lit(space.getKey()) + "]" + g.getKey(), "", g.getValue());
	}

	private static void dump(StringBuilder b, String name, String subs, MNode n) {
		if (n.value != null)
			b.append(name).append(subs.isEmpty() ? "" : "(" + subs + ")").append('=').append(lit(n.value)).append('\n');
		for (Map.Entry<String, MNode> k : n.kids.entrySet())
			dump(b, name, (subs.isEmpty() ? "" : subs + ",") + lit(k.getKey()), k.getValue());
	}

	/** Node of a global in a namespace (% globals live in MGR). */
	MNode global(String space, String name, boolean create) {
		return globals.find(List.of(name.startsWith("%") ? MGR : space.toUpperCase(), name), create);
	}

	// ---- values

	static BigDecimal num(String s) {
		int i = 0;
		boolean neg = false;
		while (i < s.length() && (s.charAt(i) == '+' || s.charAt(i) == '-'))
			neg ^= s.charAt(i++) == '-';
		Matcher m = NUM.matcher(s).region(i, s.length());
		if (!m.lookingAt())
			return BigDecimal.ZERO;
		BigDecimal d = new BigDecimal(m.group());
		return neg ? d.negate() : d;
	}

	static String canon(BigDecimal d) {
		if (d.signum() == 0)
			return "0";
		String t = d.stripTrailingZeros().toPlainString();
		if (t.startsWith("0."))
			return t.substring(1);
		return t.startsWith("-0.") ? "-" + t.substring(2) : t;
	}

	static boolean isCanonic(String s) {
		if (s.isEmpty() || s.length() > 40 || !(Character.isDigit(s.charAt(s.length() - 1))))
			return false;
		try {
			return canon(new BigDecimal(s)).equals(s);
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/** M literal of a value: a canonical number as is, else a quoted string with $C() for control characters. */
	static String lit(String s) {
		if (isCanonic(s))
			return s;
		StringBuilder b = new StringBuilder("\"");
		for (char c : s.toCharArray()) {
			if (c == '"')
				b.append("\"\"");
			else if (c < 32 || c == 127)
				b.append("\"_$C(").append((int) c).append(")_\"");
			else
				b.append(c);
		}
		return b.append('"').toString();
	}

	/** A variable reference: root (locals or globals) and path (for globals: namespace, name, subscripts). */
	final class Ref {
		final MNode root;
		final List<String> path;

		Ref(MNode root, List<String> path) {
			this.root = root;
			this.path = path;
		}

		MNode node() {
			return root.find(path, false);
		}

		boolean global() {
			return root == globals;
		}

		@Override
		public String toString() {
			List<String> subs = path.subList(global() ? 2 : 1, path.size());
			StringBuilder b = new StringBuilder(global() ? "^" : "").append(path.get(global() ? 1 : 0));
			for (int i = 0; i < subs.size(); i++)
				b.append(i == 0 ? "(" : ",").append(lit(subs.get(i)));
			return b.append(subs.isEmpty() ? "" : ")").toString();
		}
	}

	/** Parser and runner of one line of M. */
	final class Line {
		private final String s;
		private int p;

		Line(String s) {
			this.s = s;
		}

		private char ch() {
			return p < s.length() ? s.charAt(p) : 0;
		}

		private boolean at(char c) {
			if (ch() != c || c == 0)
				return false;
			p++;
			return true;
		}

		private void expect(char c) {
			if (!at(c))
				throw syntax();
		}

		private MError syntax() {
			return new MError("<SYNTAX>" + s.substring(0, Math.min(p, s.length())) + " ^ " + s.substring(Math.min(p, s.length())));
		}

		private String name() {
			int start = p;
			if (ch() == '%' || Character.isLetter(ch()))
				p++;
			while (Character.isLetterOrDigit(ch()))
				p++;
			if (p == start)
				throw syntax();
			return s.substring(start, p);
		}

		void commands() {
			while (true) {
				while (at(' '))
					;
				if (ch() == 0)
					return;
				command(name());
				if (ch() != 0 && ch() != ' ')
					throw syntax();
			}
		}

		private void command(String cmd) {
			at(' ');
			switch (cmd) {
			case "S":
				Ref r = ref();
				expect('=');
				set(r, expr());
				break;
			case "W":
				do
					out.append(at('!') ? "\n" : expr());
				while (at(','));
				break;
			case "D":
				String[] entry = entryRef();
				routines.call(entry[0], entry[1], actuals());
				break;
			case "I":
				if (num(expr()).signum() == 0)
					p = s.length();
				break;
			case "X":
				xecute(expr());
				break;
			case "HALT":
				throw new Halt();
			default:
				throw new MError("<COMMAND>" + cmd);
			}
		}

		private void set(Ref r, String value) {
			if (r.path.subList(r.global() ? 2 : 1, r.path.size()).contains(""))
				throw new MError("<SUBSCRIPT>" + r);
			r.root.find(r.path, true).value = value;
			if (r.global())
				globalsChanged = true;
			else
				setByLine.add(r.path.get(0));
		}

		/** label^routine, the label may be missing. */
		private String[] entryRef() {
			String label = ch() == '^' ? "" : name();
			expect('^');
			return new String[] {label, name()};
		}

		private List<String> actuals() {
			List<String> args = new ArrayList<>();
			if (at('(')) {
				do
					args.add(expr());
				while (at(','));
				expect(')');
			}
			return args;
		}

		private Ref ref() {
			List<String> path = new ArrayList<>();
			MNode root;
			if (at('^')) {
				String space = ns;
				if (at('[')) {
					space = expr();
					expect(']');
				}
				String name = name();
				path.add(name.startsWith("%") ? MGR : space.toUpperCase());
				path.add(name);
				root = globals;
			} else {
				path.add(name());
				root = locals;
			}
			if (at('(')) {
				do
					path.add(expr());
				while (at(','));
				expect(')');
			}
			return new Ref(root, path);
		}

		String expr() {
			String v = atom();
			while (true) {
				int start = p;
				boolean not = at('\'');
				char op = ch();
				if (op == 0 || "_=<>[".indexOf(op) < 0 || op == '_' && not) {
					p = start;
					return v;
				}
				p++;
				String b = atom();
				if (op == '_') {
					v += b;
					continue;
				}
				boolean r = op == '=' ? v.equals(b) : op == '[' ? v.contains(b)
				    : num(v).compareTo(num(b)) == (op == '<' ? -1 : 1);
				v = r != not ? "1" : "0";
			}
		}

		private String atom() {
			char c = ch();
			if (c == '"') {
				StringBuilder b = new StringBuilder();
				p++;
				while (true) {
					if (p >= s.length())
						throw syntax();
					char d = s.charAt(p++);
					if (d == '"' && !at('"'))
						return b.toString();
					b.append(d);
				}
			}
			if (Character.isDigit(c) || c == '.') {
				Matcher m = NUM.matcher(s).region(p, s.length());
				if (!m.lookingAt())
					throw syntax();
				p = m.end();
				return canon(new BigDecimal(m.group()));
			}
			if (at('-'))
				return canon(num(atom()).negate());
			if (at('$')) {
				if (!at('$'))
					return function();
				String[] entry = entryRef();
				return routines.call(entry[0], entry[1], actuals());
			}
			Ref r = ref();
			MNode n = r.node();
			if (n == null || n.value == null)
				throw new MError("<UNDEFINED>" + r);
			return n.value;
		}

		private String function() {
			String f = name();
			if (f.equals("J"))
				return String.valueOf(ProcessHandle.current().pid());
			expect('(');
			String v;
			switch (f) {
			case "G":
				MNode n = ref().node();
				v = n != null && n.value != null ? n.value : "";
				break;
			case "C":
				v = String.valueOf((char) num(expr()).intValue());
				break;
			default:
				throw new MError("<FUNCTION>$" + f);
			}
			expect(')');
			return v;
		}
	}
}
