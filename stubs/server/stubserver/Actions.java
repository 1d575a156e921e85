/*
 * Replacement for the app's backend, which can't be had: every action the app posts to
 * /APIInterface (and Geocoding on .../api/run/map), answered from the data in Store. Element names
 * follow what the app's ResultParser reads, slips included (SatrLeve, CategoryCNmae, Content for a
 * comment sent as Detail, State for the blacklist flag of a friend company).
 */
package stubserver;

import stubserver.Store.Company;
import stubserver.Store.FriendRequest;
import stubserver.Store.Message;
import stubserver.Store.Moment;
import stubserver.Store.MomentComment;
import stubserver.Store.Product;
import stubserver.Store.Rating;
import stubserver.Store.Upload;
import stubserver.Store.User;
import stubserver.Xml.Params;
import stubserver.Xml.Reply;
import stubserver.Xml.Row;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class Actions {

    private final Store store;
    private final String filesUrl;
    private final SecureRandom random = new SecureRandom();

    /** filesUrl: the absolute URL uploads are served under, e.g. http://127.0.0.1:9903/files/ */
    Actions(Store store, String filesUrl) {
        this.store = store;
        this.filesUrl = filesUrl;
    }

    String handle(byte[] body) {
        Params p = Params.parse(body);
        Reply reply;
        synchronized (store) {
            try {
                reply = dispatch(p);
            } catch (RuntimeException e) {
                reply = Reply.fail("The server could not handle " + p.action + ": " + e);
            }
        }
        return reply.toXml();
    }

    private Reply dispatch(Params p) {
        switch (p.action) {
            case "GetAppVersion": return appVersion(p);
            case "GetNotice": return notices(p);
            case "Questionnaire_Topic": return surveyTopics();
            case "UpLoad_Questionnaire_Record": return surveyRecord(p);
            case "Feedback_AddInfo": return feedback(p);
            case "Country_Search": return countries(p);
            case "CategoryA_ListInfo": return categories(p, "");
            case "CategoryC_ListInfo": return categories(p, p.get("CategoryAID"));
            case "HotTag_ListInfo": return hotTags();
            case "Geocoding": return geocode(p);
            case "Register_Verification": return registerVerification(p);
            case "Register_Company": return register(p);
            case "User_Login": return login(p);
            case "User_ModifyPassword": return modifyPassword(p);
            case "User_ModifyInfo": return modifyUserInfo(p);
            case "User_ModifyData": return modifyUserData(p);
            case "User_SoftDelete": return softDelete(p);
            case "Company_Config_Modify": return toggleReceive(p);
            case "ResetPassword": return resetPassword(p);
            case "User_HeadImg": return headImage(p);
            case "Company_GetInfo": return companyInfo(p);
            case "Company_ModifyInfo": return modifyCompanyInfo(p);
            case "Company_ModifyDetailInfo": return modifyCompanyDetail(p);
            case "Company_ModifyAddress": return modifyCompanyAddress(p);
            case "Company_UserList": return companyUsers(p);
            case "Company_UserListByCompanyID": return companiesUsers(p);
            case "Company_Search": return companySearch(p);
            case "Company_ListInfo": return companyList(p);
            case "Company_Praise_AddInfo": return companyPraise(p, true);
            case "Company_Praise_Delete": return companyPraise(p, false);
            case "Company_Comment_AddInfo": return addRating(p);
            case "Company_Comment_ListInfo": return ratings(p);
            case "Company_Friends_AddInfo": return addFriendRequest(p);
            case "Company_Friends_ApplyListInfo": return friendRequests(p);
            case "Company_Friends_ModifyState": return modifyFriendRequest(p);
            case "Friends_ListInfo": return friendUsers(p);
            case "Friends_CompanyListInfo": return friendCompanies(p);
            case "Company_BlackList": return blacklist(p, true);
            case "Company_UnlockBlackList": return blacklist(p, false);
            case "Company_Moments_List": return moments(p, null);
            case "Company_Moments_OwnList": return moments(p, p.get("CompanyID"));
            case "Company_Moments_Info": return momentInfo(p);
            case "Company_Moments_Add": return addMoment(p);
            case "Company_Moments_Delete": return deleteMoment(p);
            case "Company_Moments_Pic_Info": return momentProducts(p);
            case "MPraise_Addfo": return praiseMoment(p, true);
            case "MPraise_Delete": return praiseMoment(p, false);
            case "MPraise_ListInfo": return momentLikers(p);
            case "MComment_AddInfo": return addMomentComment(p);
            case "MComment_ListInfo": return momentComments(p);
            case "MComment_Delete": return deleteMomentComment(p);
            case "PostShield_Add": return shield(p);
            case "PostReport_Add": return report(p);
            case "Company_ProductList": return companyProducts(p);
            case "Product_ListInfo": return productSearch(p);
            case "Product_Info": return productInfo(p);
            case "Product_AddInfo": return saveProduct(p, null);
            case "Product_ModifyInfo": return saveProduct(p, store.products.get(p.get("ProductID")));
            case "Product_Delete": return deleteProduct(p);
            case "Message_ListInfo": return messages(p);
            case "Message_ModifyState": return modifyMessage(p);
            case "Send_EamilInfo": return invite(p);
            default:
                return Reply.fail(p.action.isEmpty() ? "The request names no action."
                        : "Unknown action " + p.action + ".");
        }
    }

    // ---- app and reference data ----

    private Reply appVersion(Params p) {
        List<Row> rows = new ArrayList<>();
        for (Store.Release release : store.releases) {
            if (release.system.equals(p.get("System"))) {
                Upload apk = store.uploads.get(release.file);
                rows.add(new Row().with("Name", release.name).with("Num", release.num)
                        .with("Size", apk == null ? ""
                                : String.format(Locale.US, "%.1f MB", apk.data.length / 1048576.0))
                        .with("Version", release.version).with("Desc", release.desc)
                        .with("Url", apk == null ? "" : filesUrl + apk.path).with("Time", Store.format(release.time)));
            }
        }
        return Reply.ok().list(rows);
    }

    private Reply notices(Params p) {
        List<Store.Notice> list = new ArrayList<>();
        for (Store.Notice notice : store.notices) {
            boolean toMe = notice.recipient.isEmpty() || notice.recipient.equals(p.get("Recipient"));
            boolean ofType = p.get("Type").isEmpty() || notice.type.equals(p.get("Type"));
            if (toMe && ofType) {
                list.add(notice);
            }
        }
        list.sort(Comparator.comparingLong((Store.Notice n) -> n.time).reversed());
        List<Row> rows = new ArrayList<>();
        for (Store.Notice notice : list) {
            rows.add(new Row().with("Title", notice.title).with("Content", notice.content)
                    .with("Time", Store.format(notice.time)));
        }
        return Xml.page(Reply.ok(), rows, p);
    }

    private Reply surveyTopics() {
        List<Row> rows = new ArrayList<>();
        for (Store.Topic topic : store.topics) {
            rows.add(new Row().with("Id", topic.id).with("Type", topic.type).with("Group", topic.group)
                    .with("Title", topic.title).with("First", topic.first).with("Last", topic.last)
                    .with("Radios", topic.radios).with("Level", topic.level));
        }
        return Reply.ok().list(rows);
    }

    private Reply surveyRecord(Params p) {
        List<Map<String, String>> answers = p.list("DataList");
        if (answers.isEmpty()) {
            return Reply.fail("No answers were sent.");
        }
        for (Map<String, String> answer : answers) {
            String topicId = answer.getOrDefault("TopicId", "");
            if (store.topics.stream().noneMatch(t -> t.id.equals(topicId))) {
                return Reply.fail("Unknown survey topic " + topicId + ".");
            }
        }
        store.surveyRecords.add(new ArrayList<>(answers));
        return Reply.ok();
    }

    private Reply feedback(Params p) {
        if (p.text("Content").isBlank()) {
            return Reply.fail("Please write your feedback.");
        }
        store.feedback.add(new String[]{p.get("UserID"), p.get("CompanyID"), p.get("Email"), p.text("Content"),
                Store.format(System.currentTimeMillis())});
        return Reply.ok();
    }

    private Reply countries(Params p) {
        String key = p.get("KeyWord").toLowerCase(Locale.ROOT);
        int max = p.getInt("Max", Integer.MAX_VALUE);
        List<Row> rows = new ArrayList<>();
        for (String[] country : store.countries) {
            if (rows.size() < max && country[1].toLowerCase(Locale.ROOT).contains(key)) {
                rows.add(new Row().with("Id", country[0]).with("Name", country[1]));
            }
        }
        return Reply.ok().list(rows);
    }

    private Reply categories(Params p, String parent) {
        List<Row> rows = new ArrayList<>();
        for (Store.Category category : store.categories) {
            if (category.parent.equals(parent)) {
                rows.add(new Row().with("CategoryID", category.id).with("Name", category.name));
            }
        }
        if (!parent.isEmpty() && store.categories.stream().noneMatch(c -> c.id.equals(parent) && c.parent.isEmpty())) {
            return Reply.fail("Unknown category " + parent + ".");
        }
        return Xml.page(Reply.ok(), rows, p);
    }

    private String categoryName(String id) {
        for (Store.Category category : store.categories) {
            if (category.id.equals(id)) {
                return category.name;
            }
        }
        return "";
    }

    /** Tags counted in products and moments, most used first, then the seed tags; at most 20. */
    private Reply hotTags() {
        Map<String, Integer> counts = new LinkedHashMap<>();
        Map<String, String> spelling = new HashMap<>();
        List<String> all = new ArrayList<>();
        store.products.values().forEach(product -> all.addAll(split(product.tag)));
        store.moments.values().forEach(moment -> all.addAll(split(moment.tags)));
        for (String tag : all) {
            String key = tag.toLowerCase(Locale.ROOT);
            counts.merge(key, 1, Integer::sum);
            spelling.putIfAbsent(key, tag);
        }
        List<String> keys = new ArrayList<>(counts.keySet());
        keys.sort((a, b) -> counts.get(b) - counts.get(a));
        for (String seed : store.seedTags) {
            if (!counts.containsKey(seed.toLowerCase(Locale.ROOT))) {
                keys.add(seed.toLowerCase(Locale.ROOT));
                spelling.put(seed.toLowerCase(Locale.ROOT), seed);
            }
        }
        List<Row> rows = new ArrayList<>();
        for (String key : keys.subList(0, Math.min(20, keys.size()))) {
            rows.add(new Row().with("Tag", spelling.get(key)));
        }
        return Reply.ok().list(rows);
    }

    /**
     * Forward (Type 0, Address "country,province,city,district,street,number"): the known place
     * sharing the most components. Reverse (Type 1, Latlng "lat,lng"): the nearest known place.
     * Known places are the gazetteer and every address clients stored with coordinates.
     */
    private Reply geocode(Params p) {
        List<Store.Place> places = new ArrayList<>(store.places);
        for (Company company : store.companies.values()) {
            Store.Place place = place(company.country, company.province, company.city, company.district,
                    company.street, company.streetNumber, company.latitude, company.longitude);
            if (place != null) {
                places.add(place);
            }
        }
        String type = p.get("Type");
        Store.Place found = null;
        String[] asked = new String[6];
        Arrays.fill(asked, "");
        String lat = "", lng = "";
        if ("1".equals(type)) {
            String[] latlng = p.get("Latlng").split(",");
            double la, lo;
            try {
                la = Double.parseDouble(latlng[0].trim());
                lo = Double.parseDouble(latlng[1].trim());
            } catch (RuntimeException e) {
                return Reply.fail("Latlng must be \"latitude,longitude\".");
            }
            double best = Double.MAX_VALUE;
            for (Store.Place place : places) {
                double d = distance(la, lo, place.latitude, place.longitude);
                if (d < best) {
                    best = d;
                    found = place;
                }
            }
            lat = latlng[0].trim();
            lng = latlng[1].trim();
        } else {
            String[] parts = p.get("Address").split(",", -1);
            for (int i = 0; i < Math.min(6, parts.length); i++) {
                asked[i] = "null".equals(parts[i].trim()) ? "" : parts[i].trim();
            }
            int best = 0;
            for (Store.Place place : places) {
                String[] known = {place.country, place.province, place.city, place.district, place.street,
                        place.streetNumber};
                int score = 0;
                for (int i = 0; i < 6; i++) {
                    if (!asked[i].isEmpty() && asked[i].equalsIgnoreCase(known[i])) {
                        score += i + 1;
                    } else if (!asked[i].isEmpty() && !known[i].isEmpty()) {
                        score -= 1;
                    }
                }
                if (score > best) {
                    best = score;
                    found = place;
                }
            }
        }
        if (found == null) {
            return Reply.fail("No known place matches this address.");
        }
        String[] known = {found.country, found.province, found.city, found.district, found.street, found.streetNumber};
        for (int i = 0; i < 6; i++) {
            if (asked[i].isEmpty()) {
                asked[i] = known[i];
            }
        }
        return Reply.ok().put("Country", asked[0]).put("Province", asked[1]).put("City", asked[2])
                .put("District", asked[3]).put("Street", asked[4]).put("StreetNumber", asked[5])
                .put("Latitude", lat.isEmpty() ? String.valueOf(found.latitude) : lat)
                .put("Longitude", lng.isEmpty() ? String.valueOf(found.longitude) : lng)
                .put("Type", type).put("Status", type);
    }

    private static Store.Place place(String country, String province, String city, String district,
                                     String street, String number, String lat, String lng) {
        try {
            Store.Place place = new Store.Place();
            place.latitude = Double.parseDouble(lat);
            place.longitude = Double.parseDouble(lng);
            if (place.latitude == 0 && place.longitude == 0) {
                return null;
            }
            place.country = country;
            place.province = province;
            place.city = city;
            place.district = district;
            place.street = street;
            place.streetNumber = number;
            return place;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Great-circle distance in km; unknown coordinates are infinitely far. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static double distance(Company from, Company to) {
        try {
            return distance(Double.parseDouble(from.latitude), Double.parseDouble(from.longitude),
                    Double.parseDouble(to.latitude), Double.parseDouble(to.longitude));
        } catch (RuntimeException e) {
            return Double.MAX_VALUE;
        }
    }

    /** Whether a buyer-location filter entry (a country, province or city name) names the company's place. */
    private static boolean inPlace(Company company, String place) {
        return place.equalsIgnoreCase(company.country) || place.equalsIgnoreCase(company.province)
                || place.equalsIgnoreCase(company.city);
    }

    // ---- registration and account ----

    private Company companyByName(String name) {
        for (Company company : store.companies.values()) {
            if (company.name.equalsIgnoreCase(name.trim())) {
                return company;
            }
        }
        return null;
    }

    /**
     * A taken e-mail is refused here, on the form (the app goes on to the address step for UserStatus
     * 10 as for a new company). CompanyExist 1: the company exists (the one picked, or one of the
     * typed name), so the app registers the user into it at once; 0: a new company, whose address
     * the app asks for before it registers.
     */
    private Reply registerVerification(Params p) {
        if (store.userByEmail(p.get("Email")) != null) {
            return Reply.fail("This e-mail address is already registered.");
        }
        String companyId = p.get("CompanyID");
        boolean exists = store.companies.containsKey(companyId)
                || (companyId.isEmpty() && companyByName(p.get("CompanyName")) != null);
        return Reply.ok().put("UserStatus", "0").put("CompanyExist", exists ? "1" : "0");
    }

    private Reply register(Params p) {
        String email = p.get("Email").trim();
        if (email.isEmpty() || p.get("Password").isEmpty()) {
            return Reply.fail("E-mail and password are required.");
        }
        if (store.userByEmail(email) != null) {
            return Reply.fail("This e-mail address is already registered.");
        }
        Company company = store.companies.get(p.get("CompanyID"));
        boolean founder = company == null;
        if (founder) {
            if (p.get("CompanyName").isBlank()) {
                return Reply.fail("Please enter your company name.");
            }
            if (companyByName(p.get("CompanyName")) != null) {
                return Reply.fail("A company with this name exists: pick it to join it.");
            }
            company = new Company();
            company.id = store.nextId();
            company.yid = "C" + company.id;
            company.name = p.get("CompanyName").trim();
            company.type = "1".equals(p.get("CompanyType")) ? "1" : "2".equals(p.get("CompanyType")) ? "2" : "1";
            company.country = p.get("Country");
            company.province = p.get("Province");
            company.city = p.get("City");
            company.district = p.get("District");
            company.street = p.get("Street");
            company.streetNumber = p.get("Number");
            company.address = p.get("Address");
            company.longitude = p.get("Longitude");
            company.latitude = p.get("Latitude");
            store.companies.put(company.id, company);
        }
        User user = new User();
        user.id = store.nextId();
        user.email = email;
        user.password = p.get("Password");
        user.surname = p.get("UserSurname");
        user.name = p.get("UserName");
        user.post = p.get("Position");
        user.companyId = company.id;
        user.admin = founder;
        user.state = founder ? "0" : "2";
        store.users.put(user.id, user);
        if (!founder) {
            Message message = store.message(Store.COMPANY_ADD, user.id, company.id, user.id);
            message.toCompany = company.id;
            message.adminsOnly = true;
        }
        return Reply.ok().put("IsAdmin", founder ? "1" : "0").put("UserID", user.id).put("CompanyID", company.id);
    }

    private Reply login(Params p) {
        User user = store.userByEmail(p.get("LoginName"));
        if (user == null || !user.password.equals(p.get("Password"))) {
            return Reply.fail("Login name or password is wrong.");
        }
        if ("2".equals(user.state)) {
            return Reply.fail("Your account is waiting for the approval of your company's administrator.");
        }
        if (!user.active()) {
            return Reply.fail("Your request to join the company was refused.");
        }
        return Reply.ok().putAll(userColumns(new Row(), user)).put("IsReceive", user.isReceive)
                .put("Email", user.email);
    }

    private Reply modifyPassword(Params p) {
        User user = store.users.get(p.get("UserID"));
        if (user == null || !user.password.equals(p.get("Password"))) {
            return Reply.fail("The current password is wrong.");
        }
        if (p.get("NewPassword").isEmpty()) {
            return Reply.fail("Please enter a new password.");
        }
        user.password = p.get("NewPassword");
        return Reply.ok();
    }

    private Reply modifyUserInfo(Params p) {
        User user = store.userByIdOrEmail(p.get("UserID"));
        if (user == null) {
            return Reply.fail("Unknown user.");
        }
        String value = p.get("PropData").trim();
        switch (p.get("PropName")) {
            case "Email":
                if (!validEmail(value)) {
                    return Reply.fail("Please enter a valid e-mail address.");
                }
                User holder = store.userByEmail(value);
                if (holder != null && holder != user) {
                    return Reply.fail("This e-mail address is already registered.");
                }
                user.email = value;
                return Reply.ok();
            case "State":
                if (!"0".equals(value) && !"1".equals(value)) {
                    return Reply.fail("State must be 0 (accept) or 1 (refuse).");
                }
                if ("1".equals(value) && !"1".equals(user.state)) {
                    store.message(Store.DECLINED, "", user.companyId, user.id).toUser = user.id;
                }
                user.state = value;
                return Reply.ok();
            default:
                return Reply.fail("Unknown property " + p.get("PropName") + ".");
        }
    }

    private Reply modifyUserData(Params p) {
        User user = store.users.get(p.get("UserID"));
        if (user == null) {
            return Reply.fail("Unknown user.");
        }
        user.name = p.get("Name");
        user.surname = p.get("Surname");
        user.headImg = p.get("HeadImg");
        user.phone = p.get("Phone");
        user.fixedPhone = p.get("FixedPhone");
        user.post = p.get("Post");
        user.detail = p.get("Detail");
        return Reply.ok();
    }

    private Reply softDelete(Params p) {
        User user = store.users.get(p.get("UserId"));
        if (user == null || user.deleted) {
            return Reply.fail("Unknown user.");
        }
        user.deleted = true;
        return Reply.ok();
    }

    /** The app sends its current flag and flips it after success, so the opposite is stored. */
    private Reply toggleReceive(Params p) {
        User user = store.users.get(p.get("UserId"));
        if (user == null) {
            return Reply.fail("Unknown user.");
        }
        user.isReceive = "1".equals(p.get("IsReceive")) ? "0" : "1";
        return Reply.ok();
    }

    private Reply resetPassword(Params p) {
        User user = store.userByEmail(p.get("Email"));
        if (user == null) {
            return Reply.fail("No account uses this e-mail address.");
        }
        StringBuilder password = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            password.append("abcdefghjkmnpqrstuvwxyz23456789".charAt(random.nextInt(31)));
        }
        user.password = password.toString();
        store.outbox.add(new Store.Mail(user.email, "Your new password",
                "Hello " + user.displayName() + ", your new password is " + user.password));
        return Reply.ok();
    }

    private Reply headImage(Params p) {
        User user = store.userByImLogin(p.get("LoginName"));
        List<Row> rows = new ArrayList<>();
        if (user != null) {
            rows.add(new Row().with("UserID", user.id).with("UserName", user.displayName())
                    .with("Email", user.email).with("UserHeadImg", user.headImg));
        }
        return Reply.ok().list(rows);
    }

    static boolean validEmail(String text) {
        return text.matches("[^@\\s,;]+@[^@\\s,;]+\\.[^@\\s,;]+");
    }

    // ---- company ----

    private Reply companyInfo(Params p) {
        Company company = store.companies.get(p.get("CompanyID"));
        if (company == null) {
            return Reply.fail("This company does not exist.");
        }
        String viewer = p.get("UserID");
        String viewerCompany = store.companyOf(viewer);
        Map<String, Integer> reputations = store.reputations();
        int reputation = reputations.get(company.id);
        int ranking = 1;
        for (Company other : store.companies.values()) {
            if (other.type.equals(company.type) && reputations.get(other.id) > reputation) {
                ranking++;
            }
        }
        int praises = 0;
        for (String praise : store.companyPraises) {
            if (praise.endsWith("|" + company.id)) {
                praises++;
            }
        }
        int comments = (int) store.ratings.values().stream().filter(r -> r.companyId.equals(company.id)).count();
        User admin = store.firstAdmin(company.id);
        return Reply.ok().put("CompanyID", company.id).put("CompanyName", company.name)
                .put("CompanyLogo", company.logo).put("Address", company.address).put("EnAddress", company.address)
                .put("Location", join(", ", company.city, company.country)).put("Ranking", ranking)
                .put("Website", "").put("Phone", "").put("Reputation", reputation).put("CommentNum", comments)
                .put("PraiseNum", praises).put("Detail", company.aboutUs).put("AboutUs", company.aboutUs)
                .put("Category", company.category).put("Region", company.province).put("Scale", company.scale)
                .put("Year", company.year).put("CompanyType", company.type)
                .put("CorporationName", admin == null ? "" : admin.displayName())
                .put("CorporationPhone", admin == null ? "" : admin.phone)
                .put("Longitude", company.longitude).put("Latitude", company.latitude)
                .put("IsPraise", store.companyPraises.contains(viewer + "|" + company.id) ? "1" : "0")
                .put("IsConcern", store.friends(viewerCompany, company.id) ? "1" : "0")
                .put("Country", company.country).put("City", company.city).put("EnCountry", company.country)
                .put("EnCity", company.city).put("District", company.district)
                .put("StreetNumber", company.streetNumber).put("Street", company.street)
                .put("CompanyYID", company.yid).put("YID", company.yid)
                .put("IsBlackList", store.blacklisted(viewerCompany, company.id) ? "1" : "0");
    }

    private static String join(String separator, String... parts) {
        List<String> kept = new ArrayList<>();
        for (String part : parts) {
            if (part != null && !part.isBlank()) {
                kept.add(part.trim());
            }
        }
        return String.join(separator, kept);
    }

    private Reply modifyCompanyInfo(Params p) {
        Company company = store.companies.get(p.get("CompanyID"));
        if (company == null || !store.isAdminOf(p.get("UserID"), company.id)) {
            return Reply.fail("Only an administrator of the company can change it.");
        }
        String value = p.get("PropData");
        switch (p.get("PropName")) {
            case "Logo": company.logo = value; break;
            case "CompanyName":
                if (value.isBlank()) {
                    return Reply.fail("Please enter the company name.");
                }
                company.name = value.trim();
                break;
            case "AboutUs": company.aboutUs = value; break;
            case "Category": company.category = value; break;
            case "Scale": company.scale = value; break;
            case "Year": company.year = value; break;
            default:
                return Reply.fail("Unknown property " + p.get("PropName") + ".");
        }
        return Reply.ok();
    }

    private Reply modifyCompanyDetail(Params p) {
        Company company = store.companies.get(p.get("CompanyID"));
        if (company == null || !store.isAdminOf(p.get("UserID"), company.id)) {
            return Reply.fail("Only an administrator of the company can change it.");
        }
        if ("1".equals(p.get("CompanyType")) || "2".equals(p.get("CompanyType"))) {
            company.type = p.get("CompanyType");
        }
        company.aboutUs = p.get("AboutUs");
        company.category = p.get("Category");
        company.scale = p.get("Scale");
        company.year = p.get("Year");
        return Reply.ok();
    }

    /** Street mode carries Street and coordinates; city mode only Country, Province and City. */
    private Reply modifyCompanyAddress(Params p) {
        Company company = store.companies.get(p.get("CompanyID"));
        if (company == null) {
            return Reply.fail("This company does not exist.");
        }
        company.country = p.get("Country");
        company.province = p.get("Province");
        company.city = p.get("City");
        if (p.has("Street") || p.has("Longitude")) {
            company.street = p.get("Street");
            company.district = p.get("District");
            company.streetNumber = p.get("StreetNumber");
            company.longitude = p.get("Longitude");
            company.latitude = p.get("Latitude");
            company.address = String.join(",", company.streetNumber, company.street, company.district,
                    company.city, company.province, company.country);
        } else {
            company.street = "";
            company.district = "";
            company.streetNumber = "";
            company.address = String.join(",", company.city, company.province, company.country);
        }
        return Reply.ok();
    }

    /** The columns of a user and the user's company that the login reply and the member rows share. */
    private Row userColumns(Row row, User user) {
        Company company = store.companies.get(user.companyId);
        return row.with("UserID", user.id).with("UserName", user.displayName()).with("UserSex", "")
                .with("UserState", user.state).with("UserPhone", user.phone).with("UserPost", user.post)
                .with("UserHeadIMg", user.headImg).with("CompanyID", company.id).with("CompanyName", company.name)
                .with("CompanyLogo", company.logo).with("CompanyType", company.type)
                .with("Latitude", company.latitude).with("Longitude", company.longitude).with("YID", company.yid)
                .with("IsAdmin", user.admin ? "1" : "0");
    }

    private Row memberRow(User user) {
        return userColumns(new Row(), user).with("Surname", user.surname).with("LastName", user.name)
                .with("LoginName", user.email).with("Detail", user.detail);
    }

    private Reply companyUsers(Params p) {
        if (!store.companies.containsKey(p.get("CompanyID"))) {
            return Reply.fail("This company does not exist.");
        }
        List<Row> rows = new ArrayList<>();
        for (User user : store.activeMembers(p.get("CompanyID"))) {
            rows.add(memberRow(user));
        }
        return Reply.ok().list(rows);
    }

    private Reply companiesUsers(Params p) {
        List<Row> rows = new ArrayList<>();
        for (String companyId : new LinkedHashSet<>(split(p.get("CompanyID")))) {
            Company company = store.companies.get(companyId);
            if (company == null) {
                continue;
            }
            for (User user : store.activeMembers(companyId)) {
                rows.add(new Row().with("UserID", user.id).with("UserName", user.displayName())
                        .with("LoginName", user.email).with("UserHeadImg", user.headImg).with("CompanyID", company.id)
                        .with("CompanyName", company.name).with("CompanyLogo", company.logo));
            }
        }
        return Reply.ok().list(rows);
    }

    private Reply companySearch(Params p) {
        String key = p.get("KeyWord").toLowerCase(Locale.ROOT);
        String type = p.get("Type");
        int max = p.getInt("Max", Integer.MAX_VALUE);
        List<Row> rows = new ArrayList<>();
        for (Company company : store.companies.values()) {
            boolean ofType = !("1".equals(type) || "2".equals(type)) || company.type.equals(type);
            if (rows.size() < max && ofType && company.name.toLowerCase(Locale.ROOT).contains(key)) {
                rows.add(new Row().with("Id", company.id).with("Name", company.name).with("City", company.city));
            }
        }
        return Reply.ok().list(rows);
    }

    /** Search company: the CompanyID sent, else the company of the UserID sent. */
    private Company searcher(Params p) {
        Company company = store.companies.get(p.get("CompanyID"));
        return company != null ? company : store.companies.get(store.companyOf(p.get("UserID")));
    }

    /** The viewer's company: that of the UserID sent, else the CompanyID sent. */
    private String viewerCompany(Params p) {
        String company = store.companyOf(p.get("UserID"));
        return company.isEmpty() ? p.get("CompanyID") : company;
    }

    private Set<String> productCategories(String companyId) {
        Set<String> categories = new LinkedHashSet<>();
        for (Product product : store.products.values()) {
            if (product.companyId.equals(companyId)) {
                categories.add(product.categoryA);
                categories.add(product.categoryC);
            }
        }
        return categories;
    }

    private Reply companyList(Params p) {
        Company me = searcher(p);
        String myId = me == null ? "" : me.id;
        String tag = p.get("Tag").toLowerCase(Locale.ROOT);
        List<String> wanted = split(p.get("Category"));
        List<String> countries = split(p.get("Location"));
        List<Company> found = new ArrayList<>();
        for (Company company : store.companies.values()) {
            if (company.id.equals(myId) || store.blacklisted(myId, company.id)) {
                continue;
            }
            if ("1".equals(p.get("IsFriends")) && !store.friends(myId, company.id)) {
                continue;
            }
            if (!tag.isEmpty() && !company.name.toLowerCase(Locale.ROOT).contains(tag) && store.products.values()
                    .stream().noneMatch(pr -> pr.companyId.equals(company.id) && (pr.name + "," + pr.tag)
                            .toLowerCase(Locale.ROOT).contains(tag))) {
                continue;
            }
            if (!wanted.isEmpty()) {
                Set<String> has = productCategories(company.id);
                has.addAll(split(company.category));
                if (Collections.disjoint(has, wanted)) {
                    continue;
                }
            }
            if (!countries.isEmpty() && countries.stream().noneMatch(place -> inPlace(company, place))) {
                continue;
            }
            found.add(company);
        }
        Collections.reverse(found);
        Map<String, Integer> reputations = store.reputations();
        if ("1".equals(p.get("Near")) && me != null) {
            found.sort(Comparator.comparingDouble(c -> distance(me, c)));
        } else if ("1".equals(p.get("Ranking"))) {
            found.sort(Comparator.comparingInt((Company c) -> reputations.get(c.id)).reversed());
        }
        List<Row> rows = new ArrayList<>();
        for (Company company : found) {
            rows.add(new Row().with("CompanyID", company.id).with("CompanyName", company.name)
                    .with("CompanyType", company.type).with("CompanyLogo", company.logo)
                    .with("Reputation", reputations.get(company.id)).with("Category", company.category)
                    .with("Address", company.address).with("EnAddress", company.address)
                    .with("Longitude", company.longitude).with("Latitude", company.latitude)
                    .with("Country", company.country).with("City", company.city));
        }
        return Xml.page(Reply.ok(), rows, p);
    }

    private Reply companyPraise(Params p, boolean add) {
        User user = store.users.get(p.get("UserID"));
        Company target = store.companies.get(p.get("PCompanyID"));
        if (user == null || target == null) {
            return Reply.fail("Unknown user or company.");
        }
        String key = user.id + "|" + target.id;
        if (add && store.companyPraises.add(key) && !target.id.equals(user.companyId)) {
            store.message(Store.COMPANY_LIKE, user.id, user.companyId, target.id).toCompany = target.id;
        } else if (!add) {
            store.companyPraises.remove(key);
        }
        return Reply.ok();
    }

    private static double rating(Params p, String key) {
        try {
            return Math.max(0, Math.min(5, Double.parseDouble(p.get(key))));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private Reply addRating(Params p) {
        Company target = store.companies.get(p.get("CompanyID"));
        User user = store.users.get(p.get("SUserID"));
        if (target == null || user == null) {
            return Reply.fail("Unknown user or company.");
        }
        if (target.id.equals(user.companyId)) {
            return Reply.fail("You cannot rate your own company.");
        }
        Rating rating = new Rating();
        rating.id = store.nextId();
        rating.companyId = target.id;
        rating.userId = user.id;
        rating.fromCompany = user.companyId;
        rating.detail = p.text("Detail");
        rating.communication = rating(p, "CommunicationNum");
        rating.delivery = rating(p, "DeliveryTimeNum");
        rating.quality = rating(p, "QualityNum");
        rating.using = rating(p, "UsingstarsNum");
        store.ratings.put(rating.id, rating);
        store.message(Store.RANK, user.id, user.companyId, rating.id).toCompany = target.id;
        return Reply.ok();
    }

    private Reply ratings(Params p) {
        List<Rating> list = new ArrayList<>();
        double[] sums = new double[4];
        for (Rating rating : store.ratings.values()) {
            if (rating.companyId.equals(p.get("CompanyID"))) {
                list.add(0, rating);
                sums[0] += rating.communication;
                sums[1] += rating.delivery;
                sums[2] += rating.quality;
                sums[3] += rating.using;
            }
        }
        int n = Math.max(1, list.size());
        Reply reply = Reply.ok().put("CommunicationNum", Math.round(sums[0] / n))
                .put("DeliveryTimeNum", Math.round(sums[1] / n)).put("QualityNum", Math.round(sums[2] / n))
                .put("UsingstarsNum", Math.round(sums[3] / n));
        List<Row> rows = new ArrayList<>();
        for (Rating rating : list) {
            User user = store.users.get(rating.userId);
            Company company = store.companies.get(rating.fromCompany);
            rows.add(new Row().with("CommentID", rating.id).with("SUserID", user.id)
                    .with("SUserName", user.displayName()).with("SCompanyID", company.id)
                    .with("SCompanyName", company.name).with("CompanyLogo", company.logo)
                    .with("Reputation", rating.star()).with("CommunicationNum", Math.round(rating.communication))
                    .with("DeliveryTimeNum", Math.round(rating.delivery)).with("QualityNum", Math.round(rating.quality))
                    .with("UsingstarsNum", Math.round(rating.using)).with("SatrLeve", rating.star())
                    .with("StarLevel", rating.star()).with("Detail", rating.detail)
                    .with("DateCreate", Store.format(rating.created)));
        }
        return Xml.page(reply, rows, p);
    }

    // ---- friends, contacts, blacklist ----

    private Reply addFriendRequest(Params p) {
        User user = store.users.get(p.get("UserID"));
        Company target = store.companies.get(p.get("FCompanyID"));
        if (user == null || target == null) {
            return Reply.fail("Unknown user or company.");
        }
        String mine = user.companyId;
        if (target.id.equals(mine)) {
            return Reply.fail("You cannot add your own company.");
        }
        if (store.friends(mine, target.id)) {
            return Reply.fail("You are already partners.");
        }
        if (store.blacklisted(target.id, mine)) {
            return Reply.fail("This company does not accept your request.");
        }
        if (store.activeMembers(target.id).stream().noneMatch(u -> u.admin && "1".equals(u.isReceive))) {
            return Reply.fail("This company does not accept requests now.");
        }
        FriendRequest request = store.requestBetween(mine, target.id);
        if (request == null) {
            request = new FriendRequest();
            request.id = store.nextId();
            store.friendRequests.put(request.id, request);
        }
        request.fromCompany = mine;
        request.fromUser = user.id;
        request.toCompany = target.id;
        request.detail = p.text("Detail");
        request.state = 0;
        request.updated = System.currentTimeMillis();
        return Reply.ok();
    }

    /** Type 0: sent by my company (IsApply 1 once refused); Type 1: received and pending. */
    private Reply friendRequests(Params p) {
        String mine = viewerCompany(p);
        List<FriendRequest> list = new ArrayList<>(store.friendRequests.values());
        list.sort(Comparator.comparingLong((FriendRequest r) -> r.updated).reversed());
        List<Row> rows = new ArrayList<>();
        for (FriendRequest request : list) {
            boolean sent = request.fromCompany.equals(mine);
            if (request.state == 1 || !(sent || (request.toCompany.equals(mine) && request.state == 0))) {
                continue;
            }
            Company other = store.companies.get(sent ? request.toCompany : request.fromCompany);
            User person = sent ? store.firstAdmin(other.id) : store.users.get(request.fromUser);
            rows.add(new Row().with("FriendsID", request.id).with("FUserID", person == null ? "" : person.id)
                    .with("FUserName", person == null ? other.name : person.displayName())
                    .with("FHeadImg", person == null ? "" : person.headImg).with("FCompanyID", other.id)
                    .with("FCompanyName", other.name).with("FCompanyLogo", other.logo).with("Detail", request.detail)
                    .with("CreateDate", Store.format(request.updated))
                    .with("IsApply", sent && request.state == 2 ? "1" : "0").with("Type", sent ? "0" : "1"));
        }
        return Reply.ok().list(rows);
    }

    private Reply modifyFriendRequest(Params p) {
        String mine = viewerCompany(p);
        String other = p.get("FCompanyID");
        FriendRequest request = store.requestBetween(mine, other);
        String state = p.get("State");
        if (request == null) {
            return Reply.fail("There is no request between these companies.");
        }
        boolean received = request.toCompany.equals(mine);
        if (("1".equals(state) || "2".equals(state)) && received && request.state == 0) {
            request.state = Integer.parseInt(state);
            request.updated = System.currentTimeMillis();
            int type = request.state == 1 ? Store.COMPANY_ACCEPT_FRIEND : Store.COMPANY_DECLINED_FRIEND;
            store.message(type, p.get("UserID"), mine, other).toUser = request.fromUser;
            return Reply.ok();
        }
        if ("0".equals(state) && !received && request.state != 1) {
            request.state = 0;
            request.updated = System.currentTimeMillis();
            return Reply.ok();
        }
        return Reply.fail("This request cannot be changed that way.");
    }

    private Reply friendUsers(Params p) {
        String mine = viewerCompany(p);
        List<Row> rows = new ArrayList<>();
        for (FriendRequest friendship : store.friendships(mine)) {
            Company company = store.companies.get(Store.other(friendship, mine));
            for (User user : store.activeMembers(company.id)) {
                rows.add(new Row().with("FriendsID", friendship.id).with("FUserID", user.id)
                        .with("FUserName", user.displayName()).with("FLoginName", user.email)
                        .with("FHeadImg", user.headImg).with("FCompanyID", company.id)
                        .with("FCompanyName", company.name).with("CreateDate", Store.format(friendship.updated))
                        .with("IsBlackList", store.blacklisted(mine, company.id) ? "1" : "0"));
            }
        }
        return Reply.ok().list(rows);
    }

    private Reply friendCompanies(Params p) {
        String mine = store.companyOf(p.get("UserID"));
        List<Row> rows = new ArrayList<>();
        for (FriendRequest friendship : store.friendships(mine)) {
            Company company = store.companies.get(Store.other(friendship, mine));
            rows.add(new Row().with("FCompanyID", company.id).with("FCompanyName", company.name)
                    .with("FCompanyLogo", company.logo).with("State", store.blacklisted(mine, company.id) ? "1" : "0"));
        }
        return Reply.ok().list(rows);
    }

    private Reply blacklist(Params p, boolean add) {
        String mine = p.get("CompanyID"), target = p.get("FCompanyID");
        if (!store.companies.containsKey(mine) || !store.companies.containsKey(target) || mine.equals(target)) {
            return Reply.fail("Unknown company.");
        }
        if (add) {
            store.blacklist.add(mine + "|" + target);
        } else {
            store.blacklist.remove(mine + "|" + target);
        }
        return Reply.ok();
    }

    // ---- moments ----

    private Row momentRow(Moment moment, String viewer) {
        Company company = store.companies.get(moment.companyId);
        boolean commented = store.momentComments.values().stream()
                .anyMatch(c -> c.momentId.equals(moment.id) && c.userId.equals(viewer));
        long comments = store.momentComments.values().stream().filter(c -> c.momentId.equals(moment.id)).count();
        List<Row> files = new ArrayList<>();
        for (String url : moment.files) {
            Upload upload = store.uploadOf(url);
            files.add(new Row().with("FileUrl", url).with("Width", upload == null ? 0 : upload.width)
                    .with("Height", upload == null ? 0 : upload.height));
        }
        return new Row().with("MomentsID", moment.id).with("Detail", moment.detail).with("CompanyID", company.id)
                .with("CompanyName", company.name).with("CompanyLogo", company.logo)
                .with("DateCreate", Store.format(moment.created)).with("CommentNum", comments)
                .with("PraiseNum", moment.praises.size()).with("IsComment", commented ? "1" : "0")
                .with("IsPraise", moment.praises.containsKey(viewer) ? "1" : "0")
                .with("ProductID", String.join(",", moment.productIds)).with("ProductSum", moment.productIds.size())
                .with("CompanyType", company.type).with("Type", moment.type).with("Tag", moment.tags)
                .with("FileList", files.isEmpty() ? null : files);
    }

    private static boolean unset(String filter) {
        return filter.isEmpty() || "0".equals(filter);
    }

    /** The feed (owner null): all moments but those of blacklisted companies and shielded ones. */
    private Reply moments(Params p, String owner) {
        String viewer = p.get("UserID");
        String viewerCompany = viewerCompany(p);
        String type = p.get("Type");
        List<String> tags = split(p.get("Tag").toLowerCase(Locale.ROOT));
        List<Row> rows = new ArrayList<>();
        List<Moment> list = new ArrayList<>(store.moments.values());
        Collections.reverse(list);
        for (Moment moment : list) {
            if (owner != null ? !moment.companyId.equals(owner)
                    : store.blacklisted(viewerCompany, moment.companyId)
                    || store.shields.contains(viewerCompany + "|" + moment.id)) {
                continue;
            }
            if (!unset(type) && !type.equals(moment.type)) {
                continue;
            }
            if (!unset(p.get("Tag")) && Collections.disjoint(tags, split(moment.tags.toLowerCase(Locale.ROOT)))) {
                continue;
            }
            rows.add(momentRow(moment, viewer));
        }
        return Xml.page(Reply.ok(), rows, p);
    }

    private Reply momentInfo(Params p) {
        Moment moment = store.moments.get(p.get("MomentsID"));
        List<Row> rows = new ArrayList<>();
        if (moment != null) {
            rows.add(momentRow(moment, p.get("UserID")));
        }
        return Reply.ok().put("PageCount", rows.size()).list(rows);
    }

    private Reply addMoment(Params p) {
        User user = store.users.get(p.get("UserID"));
        if (user == null || !user.active() || !user.companyId.equals(p.get("CompanyID"))) {
            return Reply.fail("Only a member of the company can post for it.");
        }
        List<String> files = split(p.get("File"));
        if (p.text("Detail").isBlank() && files.isEmpty()) {
            return Reply.fail("Write something or add a picture.");
        }
        Moment moment = new Moment();
        moment.id = store.nextId();
        moment.companyId = user.companyId;
        moment.userId = user.id;
        moment.tags = p.get("Tag");
        moment.detail = p.text("Detail");
        moment.files.addAll(files);
        moment.type = p.get("Type");
        moment.productIds.addAll(split(p.get("ProductIds")));
        moment.longitude = p.get("Longitude");
        moment.latitude = p.get("Latitude");
        store.moments.put(moment.id, moment);
        notifyFriends(moment);
        return Reply.ok().putAll(momentRow(moment, user.id));
    }

    private void notifyFriends(Moment moment) {
        for (FriendRequest friendship : store.friendships(moment.companyId)) {
            store.message(Store.FRIEND_CIRCLE, moment.userId, moment.companyId, moment.id).toCompany =
                    Store.other(friendship, moment.companyId);
        }
    }

    private Reply deleteMoment(Params p) {
        Moment moment = store.moments.get(p.get("MomentsID"));
        User user = store.users.get(p.get("UserID"));
        if (moment == null || user == null || !moment.companyId.equals(user.companyId)
                || !moment.companyId.equals(p.get("CompanyID"))) {
            return Reply.fail("Only the company that posted it can delete this moment.");
        }
        store.moments.remove(moment.id);
        store.momentComments.values().removeIf(c -> c.momentId.equals(moment.id));
        store.shields.removeIf(s -> s.endsWith("|" + moment.id));
        store.reports.removeIf(r -> r[1].equals(moment.id));
        store.messages.values().removeIf(m -> m.extData.equals(moment.id) && (m.type == Store.COMMENT
                || m.type == Store.LIKE || m.type == Store.FRIEND_CIRCLE));
        return Reply.ok();
    }

    private Reply momentProducts(Params p) {
        Moment moment = store.moments.get(p.get("MomentsID"));
        if (moment == null) {
            return Reply.fail("This moment was deleted.");
        }
        List<Row> rows = new ArrayList<>();
        for (String id : moment.productIds) {
            Product product = store.products.get(id);
            if (product != null) {
                rows.add(new Row().with("Id", product.id).with("Name", product.name));
            }
        }
        return Reply.ok().list(rows);
    }

    private Reply praiseMoment(Params p, boolean add) {
        Moment moment = store.moments.get(p.get("MomentsID"));
        User user = store.users.get(p.get("UserID"));
        if (moment == null || user == null) {
            return Reply.fail("Unknown moment or user.");
        }
        if (!add) {
            moment.praises.remove(user.id);
        } else if (!moment.praises.containsKey(user.id)) {
            moment.praises.put(user.id, System.currentTimeMillis());
            if (!user.companyId.equals(moment.companyId)) {
                store.message(Store.LIKE, user.id, user.companyId, moment.id).toCompany = moment.companyId;
            }
        }
        return Reply.ok();
    }

    private Reply momentLikers(Params p) {
        Moment moment = store.moments.get(p.get("MomentsID"));
        if (moment == null) {
            return Reply.fail("This moment was deleted.");
        }
        List<String> likers = new ArrayList<>(moment.praises.keySet());
        Collections.reverse(likers);
        List<Row> rows = new ArrayList<>();
        for (String id : likers) {
            User user = store.users.get(id);
            if (user.deleted) {
                continue;
            }
            Company company = store.companies.get(user.companyId);
            rows.add(new Row().with("UserID", user.id).with("UserName", user.displayName())
                    .with("UserHeadImg", user.headImg).with("CompanyID", company.id)
                    .with("CompanyName", company.name).with("CompanyLogo", company.logo));
        }
        return Xml.page(Reply.ok(), rows, p);
    }

    private Reply addMomentComment(Params p) {
        Moment moment = store.moments.get(p.get("MomentsID"));
        User user = store.users.get(p.get("UserID"));
        if (moment == null || user == null) {
            return Reply.fail("Unknown moment or user.");
        }
        if (p.text("Detail").isBlank()) {
            return Reply.fail("Please write a comment.");
        }
        MomentComment comment = new MomentComment();
        comment.id = store.nextId();
        comment.momentId = moment.id;
        comment.userId = user.id;
        comment.companyId = user.companyId;
        comment.text = p.text("Detail");
        store.momentComments.put(comment.id, comment);
        if (!user.companyId.equals(moment.companyId)) {
            store.message(Store.COMMENT, user.id, user.companyId, moment.id).toCompany = moment.companyId;
        }
        Company company = store.companies.get(user.companyId);
        return Reply.ok().put("CommentID", comment.id).put("UserID", user.id).put("UserName", user.displayName())
                .put("UserHeadImg", user.headImg).put("CompanyID", company.id).put("CompanyName", company.name)
                .put("CompanyLogo", company.logo).put("Content", comment.text)
                .put("DateCreate", Store.format(comment.created));
    }

    /** Oldest first, as a conversation reads; Surname and UserName go out separately. */
    private Reply momentComments(Params p) {
        if (!store.moments.containsKey(p.get("MomentsID"))) {
            return Reply.fail("This moment was deleted.");
        }
        List<Row> rows = new ArrayList<>();
        for (MomentComment comment : store.momentComments.values()) {
            if (comment.momentId.equals(p.get("MomentsID"))) {
                User user = store.users.get(comment.userId);
                Company company = store.companies.get(comment.companyId);
                rows.add(new Row().with("CommentID", comment.id).with("UserID", user.id)
                        .with("Surname", user.surname).with("UserName", user.name).with("UserHeadImg", user.headImg)
                        .with("CompanyID", company.id).with("CompanyName", company.name)
                        .with("CompanyLogo", company.logo).with("Content", comment.text)
                        .with("DateCreate", Store.format(comment.created)));
            }
        }
        return Xml.page(Reply.ok(), rows, p);
    }

    private Reply deleteMomentComment(Params p) {
        MomentComment comment = store.momentComments.get(p.get("CommentID"));
        if (comment == null) {
            return Reply.fail("This comment was deleted.");
        }
        Moment moment = store.moments.get(comment.momentId);
        String user = p.get("UserID");
        if (!comment.userId.equals(user) && !(moment != null && store.isAdminOf(user, moment.companyId))) {
            return Reply.fail("Only its author can delete this comment.");
        }
        store.momentComments.remove(comment.id);
        return Reply.ok();
    }

    private Reply shield(Params p) {
        if (!store.moments.containsKey(p.get("MomentsId")) || !store.companies.containsKey(p.get("CompanyID"))) {
            return Reply.fail("Unknown moment or company.");
        }
        store.shields.add(p.get("CompanyID") + "|" + p.get("MomentsId"));
        return Reply.ok();
    }

    private Reply report(Params p) {
        if (!store.moments.containsKey(p.get("MomentsID"))) {
            return Reply.fail("This moment was deleted.");
        }
        store.reports.add(new String[]{p.get("CompanyID"), p.get("MomentsID"), p.text("Content"),
                Store.format(System.currentTimeMillis())});
        return Reply.ok();
    }

    // ---- products ----

    private Reply companyProducts(Params p) {
        String name = p.get("ProductName").toLowerCase(Locale.ROOT);
        List<Product> list = new ArrayList<>(store.products.values());
        Collections.reverse(list);
        int star = store.reputation(p.get("CompanyID"));
        List<Row> rows = new ArrayList<>();
        for (Product product : list) {
            if (product.companyId.equals(p.get("CompanyID")) && product.name.toLowerCase(Locale.ROOT).contains(name)) {
                rows.add(new Row().with("ProductID", product.id).with("ProductName", product.name)
                        .with("Name", product.name).with("MDrawing", product.mDrawing).with("StarLevel", star)
                        .with("Detail", product.detail).with("Tag", product.tag));
            }
        }
        return Xml.page(Reply.ok(), rows, p);
    }

    /** Product rows (Name = the product's name) then their companies (Name = "product"). */
    private Reply productSearch(Params p) {
        Company me = searcher(p);
        String myId = me == null ? "" : me.id;
        String text = p.get("ProductName").toLowerCase(Locale.ROOT);
        List<String> wanted = split(p.get("CategoryCID"));
        List<String> countries = split(p.get("Region"));
        List<Product> found = new ArrayList<>();
        for (Product product : store.products.values()) {
            Company company = store.companies.get(product.companyId);
            if (store.blacklisted(myId, company.id)
                    || ("1".equals(p.get("IsFriends")) && !store.friends(myId, company.id))
                    || !(product.name + "," + product.tag).toLowerCase(Locale.ROOT).contains(text)
                    || (!wanted.isEmpty() && !wanted.contains(product.categoryA) && !wanted.contains(product.categoryC))
                    || (!countries.isEmpty()
                    && countries.stream().noneMatch(place -> inPlace(company, place)))) {
                continue;
            }
            found.add(product);
        }
        Collections.reverse(found);
        Map<String, Integer> reputations = store.reputations();
        if ("1".equals(p.get("Near")) && me != null) {
            found.sort(Comparator.comparingDouble(pr -> distance(me, store.companies.get(pr.companyId))));
        } else if ("1".equals(p.get("Ranking"))) {
            found.sort(Comparator.comparingInt((Product pr) -> reputations.get(pr.companyId)).reversed());
        }
        List<Row> rows = new ArrayList<>();
        Set<String> owners = new LinkedHashSet<>();
        for (Product product : Xml.pageOf(found, p)) {
            Company company = store.companies.get(product.companyId);
            User creator = store.users.get(product.userId);
            owners.add(company.id);
            rows.add(companyColumns(new Row().with("Name", product.name).with("ProductID", product.id)
                    .with("MDrawing", product.mDrawing).with("Tag", product.tag).with("UserID", creator.id)
                    .with("UserName", creator.displayName()).with("UserHeadImg", creator.headImg), company,
                    reputations.get(company.id))
                    .with("Detail", product.detail));
        }
        for (String owner : owners) {
            Company company = store.companies.get(owner);
            User admin = store.firstAdmin(owner);
            rows.add(companyColumns(new Row().with("Name", "product").with("ProductID", "")
                    .with("UserID", admin == null ? "" : admin.id)
                    .with("UserName", admin == null ? "" : admin.displayName()), company, reputations.get(owner))
                    .with("Detail", company.aboutUs));
        }
        return Reply.ok().put("PageCount", Xml.pageCount(found.size(), p)).list(rows);
    }

    private Row companyColumns(Row row, Company company, int reputation) {
        return row.with("CompanyID", company.id).with("CompanyName", company.name).with("CompanyLogo", company.logo)
                .with("CompanyType", company.type).with("Longitude", company.longitude)
                .with("Latitude", company.latitude).with("Address", company.address)
                .with("EnAddress", company.address).with("StarLevel", reputation)
                .with("Region", company.province.isEmpty() ? company.country : company.province);
    }

    private Reply productInfo(Params p) {
        Product product = store.products.get(p.get("ProductID"));
        if (product == null) {
            return Reply.fail("This product was deleted.");
        }
        Company company = store.companies.get(product.companyId);
        User creator = store.users.get(product.userId);
        User admin = store.firstAdmin(company.id);
        String viewerCompany = viewerCompany(p);
        List<Row> files = new ArrayList<>(), certificates = new ArrayList<>(), attributes = new ArrayList<>();
        product.pictures.forEach(url -> files.add(new Row().with("FileUrl", url)));
        product.certificates.forEach(c -> certificates.add(
                new Row().with("CertificateFile", c[0]).with("CertificateDetail", c[1])));
        product.attributes.forEach(a -> attributes.add(
                new Row().with("AttributeName", a[0]).with("AttributeValue", a[1])));
        return Reply.ok().put("ProductID", product.id).put("Name", product.name).put("ProductName", product.name)
                .put("Reference", product.reference).put("MDrawing", product.mDrawing)
                .put("StarLevel", store.reputation(company.id)).put("Detail", product.detail).put("Tag", product.tag)
                .put("Region", company.province.isEmpty() ? company.country : company.province)
                .put("UserName", creator.displayName()).put("UserHeadImg", creator.headImg)
                .put("CompanyID", company.id).put("CompanyName", company.name).put("CompanyLogo", company.logo)
                .put("CompanyType", company.type).put("IsConcern", store.friends(viewerCompany, company.id) ? "1" : "0")
                .put("AdminLoginName", admin == null ? "" : admin.email)
                .put("AdminName", admin == null ? "" : admin.displayName())
                .put("AdminHeadImg", admin == null ? "" : admin.headImg)
                .put("Address", product.address).put("EnAddress", product.address)
                .put("Longitude", product.longitude).put("Latitude", product.latitude)
                .put("CategoryAID", product.categoryA).put("CategoryAName", categoryName(product.categoryA))
                .put("CategoryCID", product.categoryC).put("CategoryCNmae", categoryName(product.categoryC))
                .put("CategoryCName", categoryName(product.categoryC))
                .put("FileList", files.isEmpty() ? null : files)
                .put("Certificate", certificates.isEmpty() ? null : certificates)
                .put("Attribute", attributes.isEmpty() ? null : attributes);
    }

    /** Product_AddInfo (product null) or Product_ModifyInfo, which replaces every field. */
    private Reply saveProduct(Params p, Product product) {
        boolean add = "Product_AddInfo".equals(p.action);
        if (!add && product == null) {
            return Reply.fail("This product was deleted.");
        }
        String companyId = add ? p.get("CompanyID") : product.companyId;
        if (!store.isAdminOf(p.get("UserID"), companyId)) {
            return Reply.fail("Only an administrator of the company can edit its products.");
        }
        if (p.get("ProductName").isBlank()) {
            return Reply.fail("Please enter the product name.");
        }
        if (add) {
            product = new Product();
            product.id = store.nextId();
            product.companyId = companyId;
            product.userId = p.get("UserID");
        }
        product.name = p.get("ProductName").trim();
        product.reference = p.get("Reference");
        product.tag = p.get("Tag");
        product.detail = p.text("Detail");
        product.mDrawing = p.get("MDrawing");
        product.address = p.get("Address");
        product.longitude = p.get("Longitude");
        product.latitude = p.get("Latitude");
        product.categoryA = p.get("CategoryAID");
        product.categoryC = p.get("CategoryCID");
        product.pictures = split(p.get("ProductFile"));
        if (product.mDrawing.isEmpty() && !product.pictures.isEmpty()) {
            product.mDrawing = product.pictures.get(0);
        }
        product.certificates = new ArrayList<>();
        for (Map<String, String> item : p.list("Certificate")) {
            product.certificates.add(new String[]{item.getOrDefault("CertificateFile", ""),
                    item.getOrDefault("CertificateDetail", "")});
        }
        product.attributes = new ArrayList<>();
        for (Map<String, String> item : p.list("Attribute")) {
            product.attributes.add(new String[]{item.getOrDefault("AttributeName", ""),
                    item.getOrDefault("AttributeValue", "")});
        }
        store.products.put(product.id, product);
        if (add && "1".equals(p.get("IsAddPost"))) {
            Moment moment = new Moment();
            moment.id = store.nextId();
            moment.companyId = companyId;
            moment.userId = product.userId;
            moment.tags = product.tag;
            moment.detail = product.name + (product.detail.isEmpty() ? "" : "|n" + product.detail);
            moment.files.addAll(product.pictures);
            moment.type = "3";
            moment.productIds.add(product.id);
            moment.longitude = product.longitude;
            moment.latitude = product.latitude;
            store.moments.put(moment.id, moment);
            notifyFriends(moment);
        }
        return Reply.ok().put("ProductID", product.id);
    }

    private Reply deleteProduct(Params p) {
        Product product = store.products.get(p.get("ProductID"));
        if (product == null || !store.isAdminOf(p.get("UserID"), product.companyId)) {
            return Reply.fail("Only an administrator of its company can delete this product.");
        }
        store.products.remove(product.id);
        return Reply.ok();
    }

    // ---- messages and invitations ----

    /**
     * Whether the message is in the user's list: addressed to the user or the user's company (its
     * admins only when so marked), not the user's own, not a join request already answered; none
     * for a user who turned messages off.
     */
    private static boolean isFor(User user, Message message) {
        boolean toMe = user.id.equals(message.toUser) || (user.companyId.equals(message.toCompany)
                && (!message.adminsOnly || user.admin));
        return "1".equals(user.isReceive) && toMe && !user.id.equals(message.fromUser)
                && !(message.type == Store.COMPANY_ADD && "1".equals(message.state));
    }

    private List<Message> messagesFor(User user) {
        List<Message> list = new ArrayList<>();
        for (Message message : store.messages.values()) {
            if (isFor(user, message)) {
                list.add(0, message);
            }
        }
        return list;
    }

    private Reply messages(Params p) {
        User user = store.users.get(p.get("UserID"));
        if (user == null) {
            return Reply.fail("Unknown user.");
        }
        List<Row> rows = new ArrayList<>();
        for (Message message : messagesFor(user)) {
            User sender = store.users.get(message.fromUser);
            Company company = store.companies.get(message.fromCompany);
            rows.add(new Row().with("MessageID", message.id).with("SUserID", message.fromUser)
                    .with("SUserName", sender == null ? "" : sender.displayName())
                    .with("SHeadImg", sender == null ? "" : sender.headImg)
                    .with("SCompanyID", message.fromCompany).with("SCompanyName", company == null ? "" : company.name)
                    .with("MessageType", message.type).with("CreateDate", Store.format(message.created))
                    .with("ExtData", message.extData).with("State", message.state));
        }
        return Xml.page(Reply.ok().put("CurrentDateTime", Store.format(System.currentTimeMillis())), rows, p);
    }

    private Reply modifyMessage(Params p) {
        User user = store.users.get(p.get("UserID"));
        Message message = store.messages.get(p.get("MessageID"));
        if (user == null || message == null || !isFor(user, message)) {
            return Reply.fail("Unknown message.");
        }
        message.state = p.get("State").isEmpty() ? "1" : p.get("State");
        return Reply.ok();
    }

    private Reply invite(Params p) {
        User user = store.users.get(p.get("UserID"));
        if (user == null) {
            return Reply.fail("Unknown user.");
        }
        Company company = store.companies.get(user.companyId);
        List<String> addresses = new ArrayList<>();
        for (String address : p.get("Emails").split("[,;\\s]+")) {
            if (!address.isEmpty()) {
                if (!validEmail(address)) {
                    return Reply.fail(address + " is not an e-mail address.");
                }
                addresses.add(address);
            }
        }
        if (addresses.isEmpty()) {
            return Reply.fail("Please enter an e-mail address.");
        }
        for (String address : addresses) {
            store.outbox.add(new Store.Mail(address, "Invitation from " + company.name,
                    user.displayName() + " of " + company.name + " (ID " + company.yid + ") invites you to join. "
                            + p.text("Content")));
        }
        return Reply.ok();
    }

    /** Comma-separated values, trimmed, empty ones and the literal "null" left out. */
    static List<String> split(String text) {
        List<String> parts = new ArrayList<>();
        for (String part : text.split(",")) {
            if (!part.isBlank() && !"null".equals(part.trim())) {
                parts.add(part.trim());
            }
        }
        return parts;
    }
}
