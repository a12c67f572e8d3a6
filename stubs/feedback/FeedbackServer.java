// Stand-in for the feedback endpoint, JDK only: takes the app's feedback form, appends each message
// to a file and answers the way the app reads the answer.
// Start: java stubs/feedback/FeedbackServer.java [port, 8080] [file, feedback-messages.txt]
package feedback;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.HashMap;
import java.util.Map;

public class FeedbackServer {
    public static HttpServer start(int port, Path messages) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            Map<String, String> form = new HashMap<>();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            for (String pair : body.split("&")) {
                String[] field = pair.split("=", 2);
                if (field.length == 2) {
                    form.put(URLDecoder.decode(field[0], StandardCharsets.UTF_8), URLDecoder.decode(field[1], StandardCharsets.UTF_8));
                }
            }
            String name = form.getOrDefault("feelcom_full_name", "").trim();
            String email = form.getOrDefault("feelcom_email_address", "").trim();
            String message = form.getOrDefault("feelcom_message", "").trim();
            String reply;
            if (!exchange.getRequestMethod().equals("POST") || name.isEmpty() || email.isEmpty() || message.isEmpty()) {
                reply = "Error: name, email and message are required.";
            } else {
                String record = "From: " + name + " <" + email + ">\nApp: " + form.get("feelcom_app_name")
                        + "\nSubject: " + form.get("feelcom_subject") + "\n\n" + message + "\n----\n";
                synchronized (FeedbackServer.class) {
                    Files.writeString(messages, record, StandardCharsets.UTF_8,
                            StandardOpenOption.CREATE, StandardOpenOption.APPEND);
                }
                reply = "Thank you, " + name + ". Your feedback has been received.";
            }
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path messages = Path.of(args.length > 1 ? args[1] : "feedback-messages.txt");
        start(port, messages);
        System.out.println("Feedback server at http://127.0.0.1:" + port + "/ keeping messages in " + messages);
    }
}
