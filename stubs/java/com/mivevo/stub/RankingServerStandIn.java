/*
 * Stand-in for the game's ranking server (a game's server that can't be had here); see the class comment.
 */
package com.mivevo.stub;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Map;

/**
 * Stand-in for the game's ranking server (the address in com.mivevo.network.RankingClient): a
 * small TCP server on loopback. It reads RankingClient's requests (8-byte little-endian header:
 * check code, length, game id, command, error; then the body) and answers each with a header for
 * the same command and a 4-byte result: 1 when the request is well-formed (check code, game id,
 * and length for its command right), 0 otherwise. It records what it received. It stops when
 * closed or after idleMillis without a connection. Clients find it through the system properties
 * wawa.ranking.host and wawa.ranking.port (see pointClient).
 * By hand: java -cp target/classes com.mivevo.stub.RankingServerStandIn [port [gameId [idleSeconds]]]
 */
public class RankingServerStandIn implements Closeable {
	public static final int CHECK_CODE = 20555;
	/** Body length (after the 8-byte header) of each request the client sends. */
	public static final Map<Integer, Integer> BODY_LENGTH = Map.of(17, 56, 18, 52, 19, 21, 9, 40, 10, 16);

	private final ServerSocket server;
	private final int gameId;
	public volatile int requests;
	public volatile int lastCommand = -1;
	public volatile int lastResult = -1;
	public volatile byte[] lastBody;

	public RankingServerStandIn(int port, int gameId, int idleMillis) throws IOException {
		this.gameId = gameId;
		server = new ServerSocket(port, 8, InetAddress.getLoopbackAddress());
		server.setSoTimeout(idleMillis);
		Thread t = new Thread(this::serve, "ranking-server-stand-in");
		t.setDaemon(true);
		t.start();
	}

	public int port() {
		return server.getLocalPort();
	}

	/** Points RankingClient at this server. */
	public RankingServerStandIn pointClient() {
		System.setProperty("wawa.ranking.host", server.getInetAddress().getHostAddress());
		System.setProperty("wawa.ranking.port", String.valueOf(port()));
		return this;
	}

	private void serve() {
		try {
			while (true) {
				try (Socket s = server.accept()) {
					s.setSoTimeout(5000);
					answer(new DataInputStream(s.getInputStream()), s.getOutputStream());
				} catch (SocketTimeoutException idle) {
					break;
				} catch (IOException dropped) {
					if (server.isClosed()) break;
				}
			}
		} finally {
			close();
		}
	}

	/** Answers requests on one connection until the client closes it. */
	private void answer(DataInputStream in, OutputStream out) throws IOException {
		byte[] head = new byte[8];
		while (in.read(head, 0, 1) == 1) {
			in.readFully(head, 1, 7);
			ByteBuffer h = ByteBuffer.wrap(head).order(ByteOrder.LITTLE_ENDIAN);
			int check = h.getShort() & 0xffff, length = h.getShort() & 0xffff, game = h.getShort();
			int cmd = head[6];
			byte[] body = new byte[Math.max(0, Math.min(length - 8, 640))];
			in.readFully(body);
			Integer expected = BODY_LENGTH.get(cmd);
			int result = check == CHECK_CODE && game == gameId && expected != null && length == 8 + expected ? 1 : 0;
			lastBody = body;
			lastCommand = cmd;
			lastResult = result;
			requests++;
			ByteBuffer reply = ByteBuffer.allocate(12).order(ByteOrder.LITTLE_ENDIAN);
			reply.putShort((short) CHECK_CODE).putShort((short) 12).putShort((short) gameId)
					.put((byte) cmd).put((byte) 0).putInt(result);
			out.write(reply.array());
			out.flush();
			System.out.println("ranking stand-in: command " + cmd + ", " + body.length + " body bytes, result " + result);
		}
	}

	@Override
	public void close() {
		try {
			server.close();
		} catch (IOException ignored) {
		}
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 61000;
		int game = args.length > 1 ? Integer.parseInt(args[1]) : 7;
		int idle = args.length > 2 ? Integer.parseInt(args[2]) : 600;
		RankingServerStandIn s = new RankingServerStandIn(port, game, idle * 1000);
		System.out.println("ranking stand-in on " + s.server.getInetAddress().getHostAddress() + ":" + s.port()
				+ " for game " + game + "; run with -Dwawa.ranking.host=" + s.server.getInetAddress().getHostAddress()
				+ " -Dwawa.ranking.port=" + s.port());
		while (!s.server.isClosed()) Thread.sleep(500);
	}
}
