// Stand-in for the MUMPS database host console ("mux -U <namespace> ^MWRAP") that
// com.jalrerix.mserver.MuxSession starts: prints a banner and the "~~~> " prompt, then runs each
// line read on stdin (see Interp for the M it knows, Routines for the host routines), writes its
// output and the prompt again; HALT ends it. The globals of every console are kept in one file
// (system property mumps.globals, default stubs/target/mumps-globals), locked around each line;
// when it does not exist yet they start from the resource seed-globals.txt. TelnetHost runs the same
// console on a telnet connection after its login.
package stubs.mumps;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.util.List;

public final class MuxHost {

	private static final String PROMPT = "~~~> ";

	private final Interp in;
	private final Path file;
	private final FileChannel lock;
	/** generation (counted in the lock file by every save) of the globals last read */
	private long loaded = -1;

	private MuxHost(Interp in, Path file) throws IOException {
		this.in = in;
		this.file = file.toAbsolutePath();
		Files.createDirectories(this.file.getParent());
		this.lock = FileChannel.open(Path.of(this.file + ".lock"), StandardOpenOption.CREATE, StandardOpenOption.READ,
		    StandardOpenOption.WRITE);
	}

	public static void main(String[] args) throws IOException {
		String namespace = Interp.MGR;
		for (int i = 0; i + 1 < args.length; i++)
			if (args[i].equals("-U"))
				namespace = args[i + 1].toUpperCase();
		console(namespace, new BufferedReader(new InputStreamReader(System.in, StandardCharsets.ISO_8859_1)),
		    new FileOutputStream(FileDescriptor.out));
	}

	/** Runs a console in the namespace, reading its lines from stdin and writing to out, until HALT or the end of stdin. */
	static void console(String namespace, BufferedReader stdin, OutputStream out) throws IOException {
		MuxHost host = new MuxHost(new Interp(namespace), Path.of(System.getProperty("mumps.globals", "stubs/target/mumps-globals")));
		OutputStream stdout = new BufferedOutputStream(out);
		stdout.write(("MUMPS host stand-in, namespace " + namespace + "\n" + PROMPT).getBytes(StandardCharsets.ISO_8859_1));
		stdout.flush();
		String line;
		try (host.lock) {
			while ((line = stdin.readLine()) != null) {
				boolean halt = host.run(line);
				stdout.write(host.in.out.toString().getBytes(StandardCharsets.ISO_8859_1));
				host.in.out.setLength(0);
				if (halt)
					break;
				stdout.write(PROMPT.getBytes(StandardCharsets.ISO_8859_1));
				stdout.flush();
			}
			stdout.flush();
		}
	}

	/** Runs one line under the file lock (and the lock of this JVM's consoles), with the globals as the last writer left them; true on HALT. */
	private boolean run(String line) throws IOException {
		synchronized (MuxHost.class) {
			try (FileLock l = lock.lock()) {
				if (generation() != loaded) {
					in.load(Files.exists(file) ? Files.readAllLines(file, StandardCharsets.ISO_8859_1) : seed());
					loaded = generation();
				}
				try {
					in.run(line);
				} catch (Interp.Halt h) {
					return true;
				} finally {
					if (in.globalsChanged)
						save();
				}
			}
		}
		return false;
	}

	private long generation() throws IOException {
		ByteBuffer b = ByteBuffer.allocate(8);
		return lock.read(b, 0) == 8 ? b.flip().getLong() : 0;
	}

	private List<String> seed() throws IOException {
		try (InputStream s = MuxHost.class.getResourceAsStream("seed-globals.txt")) {
			return s == null ? List.of() : new String(s.readAllBytes(), StandardCharsets.ISO_8859_1).lines().toList();
		}
	}

	private void save() throws IOException {
		StringBuilder b = new StringBuilder();
		in.dump(b);
		Path tmp = Files.createTempFile(file.getParent(), "mumps-globals", ".tmp");
		Files.write(tmp, b.toString().getBytes(StandardCharsets.ISO_8859_1));
		Files.move(tmp, file, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
		loaded = generation() + 1;
		lock.write(ByteBuffer.allocate(8).putLong(0, loaded), 0);
		in.globalsChanged = false;
	}
}
