// Stand-in for the MUMPS database host: one node of a local or global variable tree
// (a value and subscripted children kept in M collation order).
package stubs.mumps;

import java.math.BigDecimal;
import java.util.Comparator;
import java.util.List;
import java.util.TreeMap;

final class MNode {

	/** M collation: canonical numbers first, in numeric order, then strings. */
	static final Comparator<String> COLLATION = (a, b) -> {
		boolean na = Interp.isCanonic(a), nb = Interp.isCanonic(b);
		if (na && nb)
			return new BigDecimal(a).compareTo(new BigDecimal(b));
		if (na != nb)
			return na ? -1 : 1;
		return a.compareTo(b);
	};

	String value;
	final TreeMap<String, MNode> kids = new TreeMap<>(COLLATION);

	MNode find(List<String> path, boolean create) {
		MNode n = this;
		for (String s : path) {
			MNode k = n.kids.get(s);
			if (k == null) {
				if (!create)
					return null;
				k = new MNode();
				n.kids.put(s, k);
			}
			n = k;
		}
		return n;
	}
}
