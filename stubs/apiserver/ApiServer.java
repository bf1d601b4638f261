// Stand-in for the app's API server. It serves each VPN server's OpenVPN config by server id from a
// folder of <id>.ovpn files (404 for any other id) and answers the original-IP request with the
// caller's address as a setting. It listens on the loopback address only.
package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public final class ApiServer {

  private ApiServer() {}

  /** Starts the server on the port (0 = a free one) with configs from the folder. */
  public static HttpServer start(int port, Path configs) throws IOException {
    HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    // GET /servers/{id}/config
    server.createContext("/servers/", exchange -> {
      String[] parts = exchange.getRequestURI().getPath().split("/");
      Path file = parts.length == 4 && parts[2].matches("\\d+") && parts[3].equals("config")
          ? configs.resolve(parts[2] + ".ovpn") : null;
      if (file != null && Files.isRegularFile(file)) {
        send(exchange, 200, Files.readAllBytes(file));
      } else {
        send(exchange, 404, "not found".getBytes(StandardCharsets.UTF_8));
      }
    });
    // GET /original-ip
    server.createContext("/original-ip", exchange -> {
      String ip = exchange.getRemoteAddress().getAddress().getHostAddress();
      send(exchange, 200, ("{\"value\":\"" + ip + "\"}").getBytes(StandardCharsets.UTF_8));
    });
    server.start();
    return server;
  }

  private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
    exchange.sendResponseHeaders(status, body.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(body);
    }
  }

  /** Usage: ApiServer [port] [config folder]; defaults 8080 and stubs/apiserver/configs. */
  public static void main(String[] args) throws IOException {
    int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
    Path configs = Paths.get(args.length > 1 ? args[1] : "stubs/apiserver/configs");
    HttpServer server = start(port, configs);
    System.out.println("API stand-in on http://localhost:" + server.getAddress().getPort() + "/ serving " + configs);
  }
}
