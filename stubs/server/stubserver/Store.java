/*
 * Replacement for the app's backend and IM server, which can't be had: the data both serve, kept in
 * memory. Reference lists (countries, categories, survey topics, notices, seed tags, releases,
 * places) are read from the data files in stubs/server/data; everything else is what clients send.
 */
package stubserver;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

final class Store {

    static final int COMMENT = 0, LIKE = 1, DECLINED = 3, COMPANY_ACCEPT_FRIEND = 5,
            COMPANY_DECLINED_FRIEND = 6, RANK = 10, FRIEND_CIRCLE = 11, COMPANY_LIKE = 12, COMPANY_ADD = 13;

    static final class User {
        String id, email, password, surname = "", name = "", post = "", headImg = "", phone = "",
                fixedPhone = "", detail = "", companyId, state = "0", isReceive = "1";
        boolean admin, deleted;
        long created = System.currentTimeMillis();

        boolean active() {
            return !deleted && "0".equals(state);
        }

        String displayName() {
            String display = (surname + " " + name).trim();
            return display.isEmpty() ? email : display;
        }
    }

    static final class Company {
        String id, yid, name, type, logo = "", country = "", province = "", city = "", district = "",
                street = "", streetNumber = "", address = "", latitude = "", longitude = "",
                aboutUs = "", category = "", scale = "", year = "";
        long created = System.currentTimeMillis();
    }

    /** One record per pair of companies: state 0 pending, 1 accepted, 2 refused. */
    static final class FriendRequest {
        String id, fromCompany, fromUser, toCompany, detail = "";
        int state;
        long created = System.currentTimeMillis(), updated = created;
    }

    static final class Rating {
        String id, companyId, userId, fromCompany, detail;
        double communication, delivery, quality, using;
        long created = System.currentTimeMillis();

        int star() {
            return (int) Math.round((communication + delivery + quality + using) / 4);
        }
    }

    static final class Moment {
        String id, companyId, userId, tags = "", detail = "", type = "", longitude = "", latitude = "";
        final List<String> files = new ArrayList<>();
        final List<String> productIds = new ArrayList<>();
        final Map<String, Long> praises = new LinkedHashMap<>();
        long created = System.currentTimeMillis();
    }

    static final class MomentComment {
        String id, momentId, userId, companyId, text;
        long created = System.currentTimeMillis();
    }

    static final class Product {
        String id, companyId, userId, name = "", reference = "", tag = "", detail = "", mDrawing = "",
                address = "", longitude = "", latitude = "", categoryA = "", categoryC = "";
        List<String> pictures = new ArrayList<>();
        List<String[]> certificates = new ArrayList<>();
        List<String[]> attributes = new ArrayList<>();
        long created = System.currentTimeMillis();
    }

    /** A notification: to one user, or to a company (its admins only when adminsOnly). */
    static final class Message {
        String id, toUser, toCompany, fromUser, fromCompany, extData = "", state = "0";
        int type;
        boolean adminsOnly;
        long created = System.currentTimeMillis();
    }

    static final class Upload {
        String path, contentType;
        byte[] data;
        int width, height;
    }

    static final class Mail {
        final String to, subject, body;
        final long created = System.currentTimeMillis();

        Mail(String to, String subject, String body) {
            this.to = to;
            this.subject = subject;
            this.body = body;
        }
    }

    static final class Notice {
        String title, content, type, recipient;
        long time;
    }

    static final class Topic {
        String id, type, group, title, first, last, radios, level;
    }

    static final class Category {
        String id, parent, name;
    }

    static final class Release {
        String system, version, name, desc, file = "";
        int num;
        long time;
    }

    static final class Place {
        String country, province, city, district, street, streetNumber;
        double latitude, longitude;
    }

    private long sequence = 1000;

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Company> companies = new LinkedHashMap<>();
    final Map<String, FriendRequest> friendRequests = new LinkedHashMap<>();
    final Set<String> blacklist = new LinkedHashSet<>();
    final Set<String> companyPraises = new LinkedHashSet<>();
    final Map<String, Rating> ratings = new LinkedHashMap<>();
    final Map<String, Moment> moments = new LinkedHashMap<>();
    final Map<String, MomentComment> momentComments = new LinkedHashMap<>();
    final Set<String> shields = new LinkedHashSet<>();
    final List<String[]> reports = new ArrayList<>();
    final Map<String, Product> products = new LinkedHashMap<>();
    final Map<String, Message> messages = new LinkedHashMap<>();
    final List<String[]> feedback = new ArrayList<>();
    final List<List<Map<String, String>>> surveyRecords = new ArrayList<>();
    final List<Mail> outbox = new ArrayList<>();
    final Map<String, Upload> uploads = new LinkedHashMap<>();

    final List<String[]> countries = new ArrayList<>();
    final List<Category> categories = new ArrayList<>();
    final List<Topic> topics = new ArrayList<>();
    final List<Notice> notices = new ArrayList<>();
    final List<String> seedTags = new ArrayList<>();
    final List<Release> releases = new ArrayList<>();
    final List<Place> places = new ArrayList<>();

    /** One id sequence for every kind of record, so ids of different kinds never collide. */
    String nextId() {
        return String.valueOf(++sequence);
    }

    Store(Path dataDir) throws IOException {
        for (String[] f : read(dataDir, "countries.txt", 2)) {
            countries.add(f);
        }
        for (String[] f : read(dataDir, "categories.txt", 3)) {
            Category category = new Category();
            category.id = f[1];
            category.parent = "C".equals(f[0]) ? f[2] : "";
            category.name = "C".equals(f[0]) ? f[3] : f[2];
            categories.add(category);
        }
        for (String[] f : read(dataDir, "survey.txt", 8)) {
            Topic topic = new Topic();
            topic.id = f[0];
            topic.type = f[1];
            topic.group = f[2];
            topic.title = f[3];
            topic.first = f[4];
            topic.last = f[5];
            topic.radios = f[6];
            topic.level = f[7];
            topics.add(topic);
        }
        for (String[] f : read(dataDir, "notices.txt", 5)) {
            Notice notice = new Notice();
            notice.time = parseDate(f[0]);
            notice.type = f[1];
            notice.recipient = f[2];
            notice.title = f[3];
            notice.content = f[4];
            notices.add(notice);
        }
        for (String[] f : read(dataDir, "hottags.txt", 1)) {
            seedTags.add(f[0]);
        }
        for (String[] f : read(dataDir, "releases.txt", 7)) {
            Release release = new Release();
            release.system = f[0];
            release.num = Integer.parseInt(f[1]);
            release.version = f[2];
            release.name = f[3];
            release.desc = f[4];
            release.time = parseDate(f[6]);
            if (!f[5].isEmpty() && Files.isRegularFile(dataDir.resolve(f[5]))) {
                release.file = putUpload("release", f[5], Files.readAllBytes(dataDir.resolve(f[5]))).path;
            }
            releases.add(release);
        }
        for (String[] f : read(dataDir, "places.txt", 8)) {
            Place place = new Place();
            place.country = f[0];
            place.province = f[1];
            place.city = f[2];
            place.district = f[3];
            place.street = f[4];
            place.streetNumber = f[5];
            place.latitude = Double.parseDouble(f[6]);
            place.longitude = Double.parseDouble(f[7]);
            places.add(place);
        }
    }

    /** Lines of a data file split on '|', blank lines and '#' comments skipped. */
    private static List<String[]> read(Path dataDir, String name, int fields) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(dataDir.resolve(name), StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            String[] parts = line.split("\\|", -1);
            if (parts.length < fields) {
                throw new IOException(name + ": expected " + fields + " fields: " + line);
            }
            for (int i = 0; i < parts.length; i++) {
                parts[i] = parts[i].trim();
            }
            rows.add(parts);
        }
        return rows;
    }

    /** Keeps an uploaded file under folder/id.ext; the path is what the /files/ URL names. */
    Upload putUpload(String folder, String fileName, byte[] data) {
        Upload upload = new Upload();
        String ext = extension(fileName, data);
        upload.path = folder + "/" + nextId() + ext;
        upload.contentType = contentType(ext);
        upload.data = data;
        int[] size = imageSize(data);
        upload.width = size[0];
        upload.height = size[1];
        uploads.put(upload.path, upload);
        return upload;
    }

    /** Width and height of an image, 0 and 0 for what ImageIO cannot read. */
    private static int[] imageSize(byte[] data) {
        try (ImageInputStream in = ImageIO.createImageInputStream(new ByteArrayInputStream(data))) {
            Iterator<ImageReader> readers = in == null ? null : ImageIO.getImageReaders(in);
            if (readers != null && readers.hasNext()) {
                ImageReader reader = readers.next();
                try {
                    reader.setInput(in);
                    return new int[]{reader.getWidth(0), reader.getHeight(0)};
                } finally {
                    reader.dispose();
                }
            }
        } catch (IOException | RuntimeException e) {
            // not an image
        }
        return new int[]{0, 0};
    }

    /** The stored upload a URL of this server points at, or null. */
    Upload uploadOf(String url) {
        int at = url == null ? -1 : url.indexOf("/files/");
        return at < 0 ? null : uploads.get(url.substring(at + "/files/".length()));
    }

    private static String extension(String fileName, byte[] data) {
        if (fileName != null) {
            int dot = fileName.lastIndexOf('.');
            String ext = dot < 0 ? "" : fileName.substring(dot + 1).toLowerCase();
            if (ext.matches("[a-z0-9]{1,5}")) {
                return "." + ext;
            }
        }
        if (data.length > 3 && (data[0] & 0xFF) == 0xFF && (data[1] & 0xFF) == 0xD8) {
            return ".jpg";
        }
        if (data.length > 8 && (data[0] & 0xFF) == 0x89 && data[1] == 'P' && data[2] == 'N' && data[3] == 'G') {
            return ".png";
        }
        if (data.length > 6 && data[0] == 'G' && data[1] == 'I' && data[2] == 'F') {
            return ".gif";
        }
        if (data.length > 12 && data[8] == 'W' && data[9] == 'E' && data[10] == 'B' && data[11] == 'P') {
            return ".webp";
        }
        return ".bin";
    }

    static String contentType(String ext) {
        switch (ext) {
            case ".jpg":
            case ".jpeg":
                return "image/jpeg";
            case ".png":
                return "image/png";
            case ".gif":
                return "image/gif";
            case ".webp":
                return "image/webp";
            case ".apk":
                return "application/vnd.android.package-archive";
            case ".amr":
                return "audio/amr";
            case ".mp3":
                return "audio/mpeg";
            case ".mp4":
                return "video/mp4";
            case ".txt":
                return "text/plain; charset=utf-8";
            default:
                return "application/octet-stream";
        }
    }

    // ---- lookups shared by the actions and the IM server ----

    User userByEmail(String email) {
        for (User user : users.values()) {
            if (!user.deleted && user.email.equalsIgnoreCase(email.trim())) {
                return user;
            }
        }
        return null;
    }

    /** The user an IM login names: "love_" + the login name, the prefix in any case (or left off). */
    User userByImLogin(String imLogin) {
        String login = imLogin.trim();
        while (login.regionMatches(true, 0, ImServer.PREFIX, 0, ImServer.PREFIX.length())) {
            login = login.substring(ImServer.PREFIX.length());
        }
        return userByEmail(login);
    }

    /** The face reference of a user: "QDWeb://face/<path>" for an avatar kept here, else the avatar URL. */
    String faceOf(User user) {
        Upload upload = uploadOf(user.headImg);
        return upload != null ? "QDWeb://face/" + upload.path : user.headImg;
    }

    /** An id, or else an e-mail address (one caller sends the old address as UserID). */
    User userByIdOrEmail(String key) {
        User user = users.get(key);
        return user != null ? user : key.contains("@") ? userByEmail(key) : null;
    }

    /** The company a request names: the user's company when key is a user id, else the company. */
    String companyOf(String key) {
        User user = users.get(key);
        if (user != null) {
            return user.companyId;
        }
        return companies.containsKey(key) ? key : "";
    }

    List<User> activeMembers(String companyId) {
        List<User> members = new ArrayList<>();
        for (User user : users.values()) {
            if (user.active() && user.companyId.equals(companyId)) {
                members.add(user);
            }
        }
        return members;
    }

    User firstAdmin(String companyId) {
        for (User user : activeMembers(companyId)) {
            if (user.admin) {
                return user;
            }
        }
        return null;
    }

    boolean isAdminOf(String userId, String companyId) {
        User user = users.get(userId);
        return user != null && user.active() && user.admin && user.companyId.equals(companyId);
    }

    FriendRequest requestBetween(String a, String b) {
        for (FriendRequest request : friendRequests.values()) {
            if ((request.fromCompany.equals(a) && request.toCompany.equals(b))
                    || (request.fromCompany.equals(b) && request.toCompany.equals(a))) {
                return request;
            }
        }
        return null;
    }

    boolean friends(String a, String b) {
        FriendRequest request = requestBetween(a, b);
        return request != null && request.state == 1;
    }

    /** Companies that are accepted friends of companyId, in the order the friendships were made. */
    List<FriendRequest> friendships(String companyId) {
        List<FriendRequest> list = new ArrayList<>();
        for (FriendRequest request : friendRequests.values()) {
            if (request.state == 1 && (request.fromCompany.equals(companyId) || request.toCompany.equals(companyId))) {
                list.add(request);
            }
        }
        return list;
    }

    static String other(FriendRequest request, String companyId) {
        return request.fromCompany.equals(companyId) ? request.toCompany : request.fromCompany;
    }

    boolean blacklisted(String companyId, String target) {
        return blacklist.contains(companyId + "|" + target);
    }

    /** Rounded mean star level of a company's ratings, 0 without ratings. */
    int reputation(String companyId) {
        return reputations().getOrDefault(companyId, 0);
    }

    /** The reputation of every company, by id, from one pass over the ratings. */
    Map<String, Integer> reputations() {
        Map<String, int[]> sums = new LinkedHashMap<>();
        for (String companyId : companies.keySet()) {
            sums.put(companyId, new int[2]);
        }
        for (Rating rating : ratings.values()) {
            int[] sum = sums.computeIfAbsent(rating.companyId, k -> new int[2]);
            sum[0] += rating.star();
            sum[1]++;
        }
        Map<String, Integer> reputations = new LinkedHashMap<>();
        sums.forEach((companyId, sum) -> reputations.put(companyId,
                sum[1] == 0 ? 0 : Math.round((float) sum[0] / sum[1])));
        return reputations;
    }

    Message message(int type, String fromUser, String fromCompany, String extData) {
        Message message = new Message();
        message.id = nextId();
        message.type = type;
        message.fromUser = fromUser;
        message.fromCompany = fromCompany;
        message.extData = extData;
        messages.put(message.id, message);
        return message;
    }

    static String format(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    static long parseDate(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException("not a date: " + text);
        }
    }
}
