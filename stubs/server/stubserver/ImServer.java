/*
 * Replacement for the app's IM server, which can't be had: the text protocol of the chat client on
 * the main port (login USL, MSG with its send ack, delivery as RCM, messages kept for users who are
 * offline and delivered at login, group messages and group-edit commands, read receipts SMR, status
 * CHG/USI, PSW) and on the attachment port (upload MUPF, download DNF). Its users are the backend's
 * users: the IM login name is "love_" + the backend login name.
 */
package stubserver;

import stubserver.Store.User;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

final class ImServer {

    static final String PREFIX = "love_";
    static final int MSGTYPE_CMD = 1, MSGTYPE_MTALK = 9;
    static final int ERR_INVALID_USER = 205, ERR_WRONG_PASSWORD = 208, OUT_SIGNED_IN_ELSEWHERE = 223;
    private static final int MAX_BODY = 64 << 20;

    /** One command: "NAME p1 p2\n", "Prop:Value\n" lines, a blank line, Content-Length bytes. */
    static final class Command {
        final String name;
        final List<String> params;
        final List<String[]> props = new ArrayList<>();
        byte[] body = new byte[0];

        Command(String name, String... params) {
            this.name = name;
            this.params = new ArrayList<>(Arrays.asList(params));
        }

        Command prop(String name, Object value) {
            props.add(new String[]{name, String.valueOf(value)});
            return this;
        }

        String get(String name) {
            for (String[] prop : props) {
                if (prop[0].equalsIgnoreCase(name)) {
                    return prop[1];
                }
            }
            return "";
        }

        String param(int i) {
            return i < params.size() ? params.get(i) : "";
        }

        int getInt(String name) {
            return parseInt(get(name), 0);
        }

        /** The whole command as one buffer, so it goes out in one write. */
        byte[] encode() {
            StringBuilder head = new StringBuilder(name);
            for (String param : params) {
                head.append(' ').append(param.replace(" ", "%20"));
            }
            head.append("\nCmdID:1\n");
            for (String[] prop : props) {
                head.append(prop[0]).append(':').append(prop[1].replace('\n', ' ').replace('\r', ' ')).append('\n');
            }
            if (body.length > 0) {
                head.append("Content-Length:").append(body.length).append('\n');
            }
            head.append('\n');
            byte[] header = head.toString().getBytes(StandardCharsets.UTF_8);
            byte[] all = Arrays.copyOf(header, header.length + body.length);
            System.arraycopy(body, 0, all, header.length, body.length);
            return all;
        }

        /** The next command, or null at the end of the stream. Blank lines before it are skipped. */
        static Command read(InputStream in) throws IOException {
            String line;
            do {
                line = readLine(in);
                if (line == null) {
                    return null;
                }
            } while (line.isBlank());
            List<String> words = new ArrayList<>();
            for (String word : line.trim().split(" ")) {
                if (!word.isEmpty()) {
                    words.add(word);
                }
            }
            Command command = new Command(words.get(0), words.subList(1, words.size()).toArray(new String[0]));
            while ((line = readLine(in)) == null || !line.isEmpty()) {
                if (line == null) {
                    return null;
                }
                int colon = line.indexOf(':');
                if (colon > 0) {
                    command.props.add(new String[]{line.substring(0, colon), line.substring(colon + 1).trim()});
                }
            }
            int length = command.getInt("Content-Length");
            if (length > MAX_BODY) {
                throw new IOException("body too large: " + length);
            }
            if (length > 0) {
                command.body = in.readNBytes(length);
                if (command.body.length < length) {
                    return null;
                }
            }
            return command;
        }

        private static String readLine(InputStream in) throws IOException {
            ByteArrayOutputStream line = new ByteArrayOutputStream();
            int b;
            while ((b = in.read()) != '\n') {
                if (b < 0) {
                    if (line.size() == 0) {
                        return null;
                    }
                    throw new IOException("stream ended inside a command");
                }
                line.write(b);
            }
            byte[] bytes = line.toByteArray();
            int length = bytes.length > 0 && bytes[bytes.length - 1] == '\r' ? bytes.length - 1 : bytes.length;
            return new String(bytes, 0, length, StandardCharsets.UTF_8);
        }
    }

    /** A message as relayed: what the sender sent plus the sender, the time and the file's path. */
    static final class ImMessage {
        String id, sender, senderName, talkId, talkName, sendDate, receivers, extData, attachment,
                dataPath = "", timeLength;
        int type, flag;
        byte[] body;
    }

    static final class Attachment {
        String key, msgId, fileName;
        byte[] data;
    }

    /** A client on the main port; after login it is the one through which its user is reached. */
    final class Connection {
        final Socket socket;
        final OutputStream out;
        String key, imId, userId, sessionId;
        int status;

        Connection(Socket socket) throws IOException {
            this.socket = socket;
            this.out = socket.getOutputStream();
        }

        void send(Command command) throws IOException {
            byte[] data = command.encode();
            synchronized (out) {
                out.write(data);
                out.flush();
            }
        }
    }

    private final Store store;
    private final String appPassword;
    private final Map<String, Connection> online = new HashMap<>();
    private final Map<String, List<ImMessage>> offline = new HashMap<>();
    private final Map<String, ImMessage> history = new HashMap<>();
    private final Map<String, List<Command>> receipts = new HashMap<>();
    private final Map<String, Set<String>> groups = new HashMap<>();
    private final Map<String, Attachment> attachments = new ConcurrentHashMap<>();
    private final AtomicLong attachmentSequence = new AtomicLong();
    private final Set<Socket> sockets = ConcurrentHashMap.newKeySet();
    private ServerSocket mainSocket, docSocket;
    private final List<Thread> acceptors = new ArrayList<>();

    /** appPassword: the IM password the app sends for every user (a user's own password also works). */
    ImServer(Store store, String appPassword) {
        this.store = store;
        this.appPassword = appPassword;
    }

    void start(String host, int mainPort, int docPort) throws IOException {
        mainSocket = listen(host, mainPort);
        docSocket = listen(host, docPort);
        accept(mainSocket, this::serveMain, "im-main");
        accept(docSocket, this::serveDoc, "im-doc");
    }

    int mainPort() {
        return mainSocket.getLocalPort();
    }

    int docPort() {
        return docSocket.getLocalPort();
    }

    /** Returns once the ports are free: a closed listening socket is released only when its accept ends. */
    void stop() {
        for (ServerSocket socket : new ServerSocket[]{mainSocket, docSocket}) {
            close(socket);
        }
        try {
            for (Thread acceptor : acceptors) {
                acceptor.join();
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        for (Socket socket : sockets) {
            close(socket);
        }
    }

    Attachment attachment(String key) {
        return attachments.get(key);
    }

    /** A file uploaded under the message id, or null. */
    private Attachment attachmentOfMessage(String msgId) {
        Attachment found = null;
        for (Attachment attachment : attachments.values()) {
            if (attachment.msgId.equals(msgId)) {
                found = attachment;
            }
        }
        return found;
    }

    /** The file uploaded under the message id, waiting up to three seconds for its upload; or null. */
    private Attachment awaitAttachment(String msgId) {
        long end = System.currentTimeMillis() + 3000;
        synchronized (attachments) {
            Attachment attachment;
            while ((attachment = attachmentOfMessage(msgId)) == null && System.currentTimeMillis() < end) {
                try {
                    attachments.wait(end - System.currentTimeMillis() + 1);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
            }
            return attachment;
        }
    }

    private static ServerSocket listen(String host, int port) throws IOException {
        ServerSocket socket = new ServerSocket();
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress(host, port));
        return socket;
    }

    private interface Serve {
        void serve(Socket socket) throws IOException;
    }

    private void accept(ServerSocket server, Serve serve, String name) {
        Thread acceptor = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket socket = server.accept();
                    sockets.add(socket);
                    Thread worker = new Thread(() -> {
                        try {
                            serve.serve(socket);
                        } catch (IOException | RuntimeException e) {
                            // the client went away or sent what cannot be read
                        } finally {
                            sockets.remove(socket);
                            close(socket);
                        }
                    }, name + "-" + socket.getPort());
                    worker.setDaemon(true);
                    worker.start();
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        }, name);
        acceptor.setDaemon(true);
        acceptor.start();
        acceptors.add(acceptor);
    }

    private static void close(java.io.Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
            // already closed
        }
    }

    static String gmtNow() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(new Date());
    }

    // ---- identities: an IM id is "love_" + a backend login name ----

    private User userOf(String imId) {
        synchronized (store) {
            return store.userByImLogin(imId);
        }
    }

    /** Users are keyed by their backend id, so a changed login name keeps its queue. */
    private String keyOf(String imId) {
        User user = userOf(imId);
        return user != null ? "u" + user.id : "n" + imId.trim().toLowerCase(Locale.ROOT);
    }

    /** The id others address the user by: "love_" + the login name the backend holds. */
    private String canonical(String imId) {
        User user = userOf(imId);
        if (user != null) {
            return PREFIX + user.email;
        }
        return imId.startsWith(PREFIX) ? imId.trim() : PREFIX + imId.trim();
    }

    /** "love_a;love_b,Name B" → [love_a, love_b]; entries without the prefix get it. */
    private Set<String> ids(String list) {
        Set<String> ids = new LinkedHashSet<>();
        for (String entry : list.split(";")) {
            String id = entry.split(",")[0].trim();
            if (!id.isEmpty() && !"null".equals(id)) {
                ids.add(canonical(id));
            }
        }
        return ids;
    }

    // ---- main port ----

    private void serveMain(Socket socket) throws IOException {
        Connection connection = new Connection(socket);
        InputStream in = new BufferedInputStream(socket.getInputStream());
        try {
            Command command;
            while ((command = Command.read(in)) != null) {
                String name = command.name.toUpperCase(Locale.ROOT);
                if ("USL".equals(name)) {
                    login(connection, command);
                } else if (connection.key == null) {
                    connection.send(new Command("ERR", String.valueOf(ERR_INVALID_USER)).prop("Method", command.name));
                } else if ("MSG".equals(name)) {
                    message(connection, command);
                } else if ("SMR".equals(name)) {
                    read(connection, command);
                } else if ("RCM".equals(name)) {
                    deliverOffline(connection);
                } else if ("CHG".equals(name)) {
                    connection.status = parseInt(command.param(0), connection.status);
                } else if ("USI".equals(name)) {
                    status(connection, command);
                } else if ("PSW".equals(name)) {
                    password(connection, command);
                }
            }
        } finally {
            synchronized (this) {
                if (connection.key != null && online.get(connection.key) == connection) {
                    online.remove(connection.key);
                }
            }
        }
    }

    private static int parseInt(String text, int fallback) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** USL L|R NON <login> <password>: USL OK, or ERR 205/208 with Method USL. */
    private void login(Connection connection, Command command) throws IOException {
        String login = command.param(2);
        User user = userOf(login);
        String name, company = "", face = "", userId, imId;
        synchronized (store) {
            if (user == null || !user.active()) {
                connection.send(new Command("ERR", String.valueOf(ERR_INVALID_USER)).prop("Method", "USL"));
                return;
            }
            String password = command.param(3);
            if (!password.equals(appPassword) && !password.equals(user.password)) {
                connection.send(new Command("ERR", String.valueOf(ERR_WRONG_PASSWORD)).prop("Method", "USL"));
                return;
            }
            userId = user.id;
            imId = PREFIX + user.email;
            name = user.displayName();
            Store.Company own = store.companies.get(user.companyId);
            if (own != null) {
                company = own.name;
            }
            face = store.faceOf(user);
        }
        Connection previous;
        synchronized (this) {
            if (connection.key != null && online.get(connection.key) == connection) {
                online.remove(connection.key);
            }
            connection.key = "u" + userId;
            connection.imId = imId;
            connection.userId = userId;
            connection.sessionId = UUID.randomUUID().toString().replace("-", "");
            connection.status = parseInt(command.get("Status"), 5);
            previous = online.put(connection.key, connection);
        }
        if (previous != null && previous != connection) {
            try {
                previous.send(new Command("OUT", String.valueOf(OUT_SIGNED_IN_ELSEWHERE)));
            } catch (IOException e) {
                // the old connection is gone already
            }
        }
        Command ok = new Command("USL", "OK", login, name).prop("UserID", userId)
                .prop("SessionID", connection.sessionId).prop("ServerFlag", 0).prop("clientflag", 0)
                .prop("companyname", company);
        if (!face.isEmpty()) {
            ok.prop("Pic", face);
        }
        connection.send(ok.prop("servertime", gmtNow()));
        deliverOffline(connection);
    }

    /** MSG: ack to the sender (MsgID, SendDate), RCM to each receiver online, the rest kept. */
    private void message(Connection sender, Command command) throws IOException {
        ImMessage message = new ImMessage();
        message.id = command.get("MsgID").isEmpty() ? "{" + UUID.randomUUID().toString().toUpperCase() + "}"
                : command.get("MsgID");
        message.sender = sender.imId;
        User user = userOf(sender.imId);
        synchronized (store) {
            message.senderName = user == null ? sender.imId : user.displayName();
        }
        message.type = command.getInt("MsgType");
        message.flag = command.getInt("MsgFlag");
        message.talkId = command.get("TalkID");
        message.talkName = command.get("TalkName");
        message.receivers = command.get("Receivers");
        message.extData = command.get("ExtData");
        message.attachment = command.get("attachment");
        message.timeLength = command.get("TimeLength");
        message.body = command.body;
        if (message.body.length == 0 && !message.timeLength.isEmpty() && (message.flag & 0x300000) != 0) {
            message.body = ("TimeLength=" + message.timeLength).getBytes(StandardCharsets.UTF_8);
        }
        message.sendDate = gmtNow();

        // the client sends the file on the attachment port and this MSG without waiting for MUPF's answer
        Attachment attachment = message.attachment.isEmpty() || !command.get("SourceMsgID").isEmpty() ? null
                : awaitAttachment(message.id);
        Set<String> targets = ids(message.receivers);
        Map<Connection, ImMessage> now = new LinkedHashMap<>();
        synchronized (this) {
            if (attachment != null) {
                message.dataPath = attachment.key;
            }
            history.put(message.id, message);
            if (message.type == MSGTYPE_MTALK && !message.talkId.isEmpty()) {
                if (targets.isEmpty() && groups.containsKey(message.talkId)) {
                    targets.addAll(groups.get(message.talkId));
                }
                Set<String> members = new LinkedHashSet<>(targets);
                members.add(sender.imId);
                groups.put(message.talkId, members);
            } else if (message.type == MSGTYPE_CMD) {
                targets.addAll(editGroup(message, sender.imId));
            }
            targets.remove(sender.imId);
            for (String target : targets) {
                String key = keyOf(target);
                Connection connection = online.get(key);
                if (connection != null) {
                    now.put(connection, message);
                } else {
                    offline.computeIfAbsent(key, k -> new ArrayList<>()).add(message);
                }
            }
        }
        sender.send(new Command("MSG").prop("MsgID", message.id).prop("SendDate", message.sendDate));
        now.forEach(this::deliver);
    }

    /**
     * A group-edit command (cmd=EditGroup/.../receiver=<members>/chatID=<group>) sets the group's
     * members; the members it adds get the command too, besides the receivers it was sent to.
     */
    private Set<String> editGroup(ImMessage message, String editor) {
        Map<String, String> fields = new HashMap<>();
        for (String field : new String(message.body, StandardCharsets.UTF_8).split("/")) {
            int eq = field.indexOf('=');
            if (eq > 0) {
                fields.put(field.substring(0, eq), field.substring(eq + 1));
            }
        }
        if (!"EditGroup".equals(fields.get("cmd")) || !fields.containsKey("receiver")) {
            return new LinkedHashSet<>();
        }
        String group = fields.getOrDefault("chatID", message.talkId);
        Set<String> members = ids(fields.get("receiver"));
        members.add(editor);
        Set<String> added = new LinkedHashSet<>(members);
        if (groups.containsKey(group)) {
            added.removeAll(groups.get(group));
        }
        groups.put(group, members);
        return added;
    }

    private Command rcm(ImMessage message) {
        Command command = new Command("RCM").prop("msgid", message.id).prop("sender", message.sender)
                .prop("sendername", message.senderName).prop("talkid", message.talkId)
                .prop("talkname", message.talkName).prop("senddate", message.sendDate)
                .prop("msgtype", message.type).prop("msgflag", message.flag)
                .prop("receivers", message.receivers).prop("ExtData", message.extData);
        if (!message.attachment.isEmpty()) {
            command.prop("Attachment", message.attachment).prop("datapath", message.dataPath);
        }
        if (!message.timeLength.isEmpty()) {
            command.prop("TimeLength", message.timeLength);
        }
        command.body = message.body;
        return command;
    }

    /** Sends one message; when the connection fails the message waits for the next login. */
    private void deliver(Connection connection, ImMessage message) {
        try {
            connection.send(rcm(message));
        } catch (IOException e) {
            synchronized (this) {
                offline.computeIfAbsent(connection.key, k -> new ArrayList<>()).add(message);
            }
        }
    }

    private void deliverOffline(Connection connection) throws IOException {
        List<ImMessage> waiting;
        List<Command> read;
        synchronized (this) {
            waiting = offline.remove(connection.key);
            read = receipts.remove(connection.key);
        }
        if (waiting != null) {
            for (ImMessage message : waiting) {
                deliver(connection, message);
            }
        }
        if (read != null) {
            for (Command receipt : read) {
                connection.send(receipt);
            }
        }
    }

    /** SMR <msgid>: the message's sender is told with SMR + Reader, at its next login if offline. */
    private void read(Connection reader, Command command) {
        String msgId = command.param(0);
        Command receipt = new Command("SMR", msgId).prop("Reader", reader.imId).prop("TalkID", command.get("TalkID"));
        Connection sender;
        synchronized (this) {
            ImMessage message = history.get(msgId);
            if (message == null || message.sender.equals(reader.imId)) {
                return;
            }
            String key = keyOf(message.sender);
            sender = online.get(key);
            if (sender == null) {
                receipts.computeIfAbsent(key, k -> new ArrayList<>()).add(receipt);
                return;
            }
        }
        try {
            sender.send(receipt);
        } catch (IOException e) {
            // the sender's connection is gone; the receipt goes with it
        }
    }

    /** USI <login> STATUS → USI <login> STATUS <status>: the status set with CHG, 1 when offline. */
    private void status(Connection connection, Command command) throws IOException {
        String login = command.param(0);
        Connection other;
        synchronized (this) {
            other = online.get(keyOf(login));
        }
        connection.send(new Command("USI", login, "STATUS", String.valueOf(other == null ? 1 : other.status)));
    }

    /** PSW <login> NON <old> <new>: changes the backend password of the logged-in user. */
    private void password(Connection connection, Command command) throws IOException {
        boolean changed = false;
        synchronized (store) {
            User user = store.users.get(connection.userId);
            if (user != null && user.password.equals(command.param(2)) && !command.param(3).isEmpty()) {
                user.password = command.param(3);
                changed = true;
            }
        }
        connection.send(changed ? new Command("PSW", "OK")
                : new Command("ERR", String.valueOf(ERR_WRONG_PASSWORD)).prop("Method", "PSW"));
    }

    // ---- attachment port ----

    /** MUPF keeps a file under its MsgID and answers MUPF OK; DNF sends a file and ends the call. */
    private void serveDoc(Socket socket) throws IOException {
        InputStream in = new BufferedInputStream(socket.getInputStream());
        OutputStream out = socket.getOutputStream();
        Command command;
        while ((command = Command.read(in)) != null) {
            String name = command.name.toUpperCase(Locale.ROOT);
            if ("MUPF".equals(name)) {
                Attachment attachment = new Attachment();
                attachment.key = "att" + attachmentSequence.incrementAndGet();
                attachment.msgId = command.get("MsgID");
                attachment.fileName = command.get("FileName");
                attachment.data = command.body;
                synchronized (attachments) {
                    attachments.put(attachment.key, attachment);
                    attachments.notifyAll();
                }
                out.write(new Command("MUPF", "OK").prop("MsgID", attachment.msgId)
                        .prop("DataPath", attachment.key).prop("FileName", attachment.fileName).encode());
                out.flush();
            } else if ("DNF".equals(name)) {
                Attachment attachment = attachments.get(command.get("DataPath"));
                if (attachment == null) {
                    attachment = attachmentOfMessage(command.get("MsgID"));
                }
                Command reply;
                if (attachment == null) {
                    reply = new Command("ERR", "404").prop("Method", "DNF");
                } else {
                    reply = new Command("DNF", "OK").prop("MsgID", attachment.msgId)
                            .prop("FileName", attachment.fileName);
                    reply.body = attachment.data;
                }
                out.write(reply.encode());
                out.flush();
                return;
            }
        }
    }
}
