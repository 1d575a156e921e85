/*
 * Turns XML response strings into ApiResult objects that carry app entities, with one public parse
 * method per response shape, all reached through a single shared instance. Every method takes the
 * same path: XmlParser.parseString builds an XmlPropSet, newResult copies the response status into
 * a fresh ApiResult, and then the code maps top-level props, or the repeated groups under keys
 * such as DataList, FileList, Certificate or Attribute, field by field into entities and stores
 * them with setBackData. Nearly every method does this mapping only when isSuccess holds;
 * parseStatus, parseAdminCheck and parseUserStatus make no such check. Several entity types are
 * reused as generic slots, so a setter's name often differs from the response key it receives;
 * trust the key passed to getProp or getInt. The class keeps no state between calls other than the
 * singleton itself.
 */
package com.sydarix.api.request;

import com.sydarix.R;
import com.sydarix.helper.DateDiffUtils;
import com.sydarix.entity.Address;
import com.sydarix.entity.KeyValueItem;
import com.sydarix.entity.Attribute;
import com.sydarix.entity.Certificate;
import com.sydarix.entity.Company;
import com.sydarix.entity.CompanyComment;
import com.sydarix.entity.Contact;
import com.sydarix.entity.ContactItem;
import com.sydarix.entity.Country;
import com.sydarix.entity.EntSurvey;
import com.sydarix.entity.GroupDetail;
import com.sydarix.entity.ImageItem;
import com.sydarix.entity.Moment;
import com.sydarix.entity.MomentFile;
import com.sydarix.entity.OrderInfo;
import com.sydarix.entity.PagedList;
import com.sydarix.entity.Product;
import com.sydarix.entity.ProductInfo;
import com.sydarix.entity.SelectableOption;
import com.sydarix.entity.ShareInfo;
import com.sydarix.entity.UserProfile;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no fields besides the singleton, and each method builds its own XmlPropSet and ApiResult,
 * so one instance serves every call.
 */
public class ResultParser {
    /**
     * Created eagerly when the class is initialised, so getInstance never returns null and needs
     * no lazy setup.
     */
    private static final ResultParser instance = new ResultParser();

    /**
     * Private, so the object held in instance is the only one.
     */
    private ResultParser() {
    }

    public static ResultParser getInstance() {
        return instance;
    }

    /**
     * Shared first step of every parser: it creates an empty ApiResult and has setErrorMsg read
     * the status from the parsed props, before any caller checks isSuccess. The type parameter
     * only shapes the returned reference; the callers here store it in a raw ApiResult.
     */
    private <T> ApiResult<T> newResult(XmlPropSet props) {
        ApiResult<T> result = new ApiResult<T>();
        // parse result status first
        result.setErrorMsg(props);

        return result;
    }

    /**
     * For responses that carry nothing but a status; no back data is set here.
     */
    public ApiResult parseStatus(String xml) {
        XmlPropSet props =  XmlParser.parseString(xml);
        return newResult(props);
    }
    /**
     * Back data is the raw IsAdmin string. Because no isSuccess check is made, it is set even when
     * the status reports failure.
     */
    public ApiResult parseAdminCheck(String xml){
        XmlPropSet props =  XmlParser.parseString(xml);
        ApiResult result = newResult(props);
        result.setBackData(props.getProp("IsAdmin"));
        return result;
    }

    /**
     * Back data is a two-element String array: index 0 holds UserStatus and index 1 holds
     * CompanyExist. As in parseAdminCheck, it is filled whatever the status.
     */
    public ApiResult parseUserStatus(String xml) {
        XmlPropSet props = XmlParser.parseString(xml);
        ApiResult result = newResult(props);
        result.setBackData(new String[]{props.getProp("UserStatus"),
                props.getProp("CompanyExist")});
        return result;
    }

    /**
     * Maps one user record from the top-level props. UserProfile fields act as slots for response
     * keys rather than matching their names: realName receives UserID, avatarUrl UserName, company
     * the avatar image, position CompanyID, bio CompanyName and hobby CompanyLogo. parseUserList,
     * parseUserPage and parseUserEmailList put the same data into the same slots, so a reader of
     * any of these results can rely on one layout.
     */
    public ApiResult parseUserInfo(String xml) {
        XmlPropSet props = XmlParser.parseString(xml);
        ApiResult result = newResult(props);
        // On failure the result carries only the status, and no UserProfile is built.
        if (result.isSuccess()) {
            // Besides the slots shared with parseUserList, verifyStatus holds IsAdmin, coverUrl
            // holds IsReceive and department holds Email.
            UserProfile userProfile = new UserProfile();
            userProfile.setRealName(props.getProp("UserID"));
            userProfile.setAvatarUrl(props.getProp("UserName"));
            userProfile.setEmail(props.getProp("UserSex"));
            userProfile.setCity(props.getProp("UserState"));
            userProfile.setProvince(props.getProp("UserPhone"));
            userProfile.setBirthday(props.getProp("UserPost"));
            userProfile.setCompany(props.getProp("UserHeadIMg"));
            userProfile.setPosition(props.getProp("CompanyID"));
            userProfile.setBio(props.getProp("CompanyName"));
            userProfile.setHobby(props.getProp("CompanyLogo"));
            userProfile.setSchool(props.getProp("CompanyType"));
            userProfile.setIndustry(props.getProp("Latitude"));
            userProfile.setAddress(props.getProp("Longitude"));
            userProfile.setJob(props.getProp("YID"));
            userProfile.setVerifyStatus(props.getProp("IsAdmin"));
            userProfile.setCoverUrl(props.getProp("IsReceive"));
            userProfile.setDepartment(props.getProp("Email"));
            result.setBackData(userProfile);
        }

        return result;
    }

    /**
     * Reads each DataList entry into a ShareInfo that holds version data. shareType gets Name,
     * shareCount gets Num as an int, title gets Size, url gets Version, imageUrl gets Desc,
     * content gets Url and channel gets Time.
     */
    public ApiResult parseAppVersion(String xml) {
        XmlPropSet props = XmlParser.parseString(xml);
        ApiResult result = newResult(props);
        if (result.isSuccess()) {
            List<XmlPropSet> list = props.getGroups("DataList");
            // The null check and the size check together make an absent or empty DataList skip
            // parsing; in that case no back data is set, even on success.
            if (list != null && list.size() > 0) {
                for (XmlPropSet p : list) {
                    ShareInfo shareInfo = new ShareInfo();

                    shareInfo.shareType = p.getProp("Name");
                    shareInfo.shareCount = p.getInt("Num");
                    shareInfo.title = p.getProp("Size");
                    shareInfo.url = p.getProp("Version");
                    shareInfo.imageUrl = p.getProp("Desc");
                    shareInfo.content = p.getProp("Url");
                    shareInfo.channel = p.getProp("Time");

                    // setBackData runs once per entry, so with several entries the call made for
                    // the last entry is the final one.
                    result.setBackData(shareInfo);
                }
            }
        }
        return result;
    }

    /**
     * Builds a PagedList of Moment from DataList. Each moment also gets its own nested FileList
     * read from that entry.
     */
    public ApiResult parseMomentPage(String xml) {
        XmlPropSet props = XmlParser.parseString(xml);
        ApiResult result = newResult(props);
        if (result.isSuccess()) {
            PagedList<Moment> moments = new PagedList<Moment>();
            // PageCount is stored through setPageIndex. parseProductPage, parseMessagePage,
            // parseCommentPage and parseUserPage do the same; the other PagedList builders here
            // leave that value unset.
            moments.setPageIndex(props.getInt("PageCount"));
            List<XmlPropSet> list = props.getGroups("DataList");
            // An empty or missing DataList skips setItems, so the PagedList comes back with only
            // its page value set.
            if (list != null && list.size() > 0) {
                List<Moment> alist = new ArrayList<Moment>();

                for (XmlPropSet p : list) {
                    Moment moment = new Moment();
                    moment.setMomentId(p.getProp("MomentsID"));
                    moment.setDetail(p.getProp("Detail"));
                    moment.setCompanyId(p.getProp("CompanyID"));
                    moment.setCompanyName(p.getProp("CompanyName"));
                    moment.setCompanyLogo(p.getProp("CompanyLogo"));
                    moment.setDateCreate(p.getProp("DateCreate"));
                    moment.setCommentNum(p.getInt("CommentNum"));
                    moment.setPraiseNum(p.getInt("PraiseNum"));
                    moment.setIsComment(p.getProp("IsComment"));
                    moment.setIsPraise(p.getProp("IsPraise"));
                    moment.setProductId(p.getProp("ProductID"));
                    moment.setProductSum(p.getInt("ProductSum"));//产品数量
                    moment.setCompanyType(p.getProp("CompanyType"));
                    moment.setType(p.getProp("Type"));

                    // Each file keeps its URL plus Width and Height as ints. Entries are kept even
                    // when FileUrl is empty, unlike in parseMoment. Without a FileList,
                    // setFileList is never called for that moment.
                    List<XmlPropSet> fileList = p.getGroups("FileList");
                    if (fileList != null && fileList.size() > 0) {
                        List<MomentFile> mfList = new ArrayList<MomentFile>();
                        for (XmlPropSet fileProp : fileList) {
                            MomentFile file = new MomentFile();
                            file.setFileUrl(fileProp.getProp("FileUrl"));
                            file.setWidth(fileProp.getInt("Width"));
                            file.setHeight(fileProp.getInt("Height"));
                            mfList.add(file);
                        }
                        moment.setFileList(mfList);
                    }

                    alist.add(moment);
                }
                moments.setItems(alist);
            }
            // On success the PagedList is always set as back data, whether or not it got items.
            result.setBackData(moments);
        }
        return result;
    }

    /**
     * Single-moment version of the per-item mapping in parseMomentPage, reading from the top-level
     * props. It does not read ProductSum or CompanyType, and its file entries carry only a URL,
     * with no size.
     */
    public ApiResult parseMoment(String xml) {
        XmlPropSet props = XmlParser.parseString(xml);
        ApiResult result = newResult(props);
        if (result.isSuccess()) {
            Moment moment = new Moment();

            moment.setMomentId(props.getProp("MomentsID"));
            moment.setDetail(props.getProp("Detail"));
            moment.setCompanyId(props.getProp("CompanyID"));
            moment.setCompanyName(props.getProp("CompanyName"));
            moment.setCompanyLogo(props.getProp("CompanyLogo"));
            moment.setDateCreate(props.getProp("DateCreate"));
            moment.setCommentNum(props.getInt("CommentNum"));
            moment.setPraiseNum(props.getInt("PraiseNum"));
            moment.setIsComment(props.getProp("IsComment"));
            moment.setIsPraise(props.getProp("IsPraise"));
            moment.setProductId(props.getProp("ProductID"));
            moment.setType(props.getProp("Type"));

            List<XmlPropSet> fileList = props.getGroups("FileList");
            if (fileList != null && fileList.size() > 0) {
                List<MomentFile> files = new ArrayList<MomentFile>();
                for (XmlPropSet p : fileList) {
                    String url = p.getProp("FileUrl");
                    // Entries whose FileUrl is null or empty are dropped. If every entry is
                    // dropped, the moment still gets a list, just an empty one: two entries with
                    // blank URLs lead to setFileList with size 0.
                    if (url != null && url.length() != 0) {
                        MomentFile mf = new MomentFile();
                        mf.setFileUrl(url);
                        files.add(mf);
                    }
                }
                moment.setFileList(files);
            }
            result.setBackData(moment);
        }

        return result;
    }

    /**
     * Maps ProductID, ProductName, MDrawing, StarLevel, Detail and Tag from each DataList entry
     * into a PagedList of Product.
     */
    public ApiResult parseProductPage(String xml) {
        XmlPropSet props = XmlParser.parseString(xml);
        ApiResult result = newResult(props);
        if (result.isSuccess()) {
            PagedList<Product> products = new PagedList<Product>();
            products.setPageIndex(props.getInt("PageCount"));
            List<XmlPropSet> list = props.getGroups("DataList");
            if (list != null && list.size() > 0) {
                List<Product> alist = new ArrayList<Product>();

                for (XmlPropSet p : list) {
                    Product moment = new Product();
                    moment.setProductId(p.getProp("ProductID"));
                    moment.setProductName(p.getProp("ProductName"));
                    moment.setMdrawing(p.getProp("MDrawing"));
                    // StarLevel goes through getInt, unlike the string fields around it.
                    moment.setStarLevel(p.getInt("StarLevel"));

                    moment.setDetail(p.getProp("Detail"));
                    moment.setTag(p.getProp("Tag"));

                    alist.add(moment);
                }
                products.setItems(alist);
            }
            result.setBackData(products);
        }
        return result;
    }

    /**
     * Turns DataList notifications into one flat, display-ordered ContactItem list with two
     * sections, admin confirmations and activities. Each section opens with a GROUP header made
     * from a string resource. For every message, the day gap between the response's
     * CurrentDateTime and that message's CreateDate is computed and carried in extra.
     */
    public ApiResult parseMessagePage(String xml) {
        XmlPropSet props = XmlParser.parseString(xml);
        ApiResult result = newResult(props);
        if (result.isSuccess()) {
            PagedList<ContactItem> list = new PagedList<ContactItem>();
            list.setPageIndex(props.getInt("PageCount"));
            String serverTime = props.getProp("CurrentDateTime");
            List<XmlPropSet> data = props.getGroups("DataList");
            if (data != null && data.size() > 0) {
                List<ContactItem> alist = new ArrayList<ContactItem>();
                List<ContactItem> adminlist = new ArrayList<ContactItem>();
                adminlist.add(new ContactItem(ContactItem.ItemType.GROUP, R.string.notify_admin_confirm));
                List<ContactItem> activitylist = new ArrayList<ContactItem>();
                activitylist.add(new ContactItem(ContactItem.ItemType.GROUP, R.string.notify_activities));

                for (XmlPropSet p : data) {
                    String remoteTime = p.getProp("CreateDate");
                    // The gap is measured against the server time sent in the same response, not
                    // the device clock. It is turned into a String and stored on the data item and
                    // on any TITLE row created for it.
                    String days = String.valueOf(DateDiffUtils.daysBetween(serverTime, remoteTime));

                    // name receives MessageID, state receives the MessageType int, note keeps the
                    // raw CreateDate and source keeps ExtData.
                    ContactItem contact = new ContactItem(ContactItem.ItemType.DATA);
                    contact.setExtra(days);
                    contact.setName(p.getProp("MessageID"));
                    contact.setAvatar(p.getProp("SUserID"));//发起用户id
                    contact.setPhone(p.getProp("SUserName"));//发起人用户名称
                    contact.setEmail(p.getProp("SHeadImg"));//发起人头像
                    contact.setRemark(p.getProp("SCompanyID"));//发起人公司id
                    contact.setTag(p.getProp("SCompanyName"));//发起人公司名称
                    contact.setState(p.getInt("MessageType"));
                    contact.setNote(remoteTime);
                    contact.setSource(p.getProp("ExtData"));

                    // The branches compare the MessageType int against NotificationType values.
                    // COMPANY_ADD items are switched to the SELECTOR item type before they join
                    // the admin section, and every other state that is not declined goes to
                    // activities.
                    if (contact.getState() == ContactItem.NotificationType.DECLINED.getValue() || contact.getState() == ContactItem.NotificationType.COMPANY_DECLINED_FRIEND.getValue()) {//已拒绝的消息不加入列表
                    } else if (contact.getState() == ContactItem.NotificationType.COMPANY_ADD.getValue()) {//企业新增申请放入待管理员确认分组
                        contact.profile = ContactItem.ItemType.SELECTOR;
                        adminlist.add(contact);
                    } else {
                        // The result of contains follows ContactItem's own equality, so that
                        // equality decides whether a new TITLE row is inserted before this item.
                        if (activitylist.contains(contact)) {//已包含时直接添加
                            activitylist.add(contact);
                        } else {//先添加天数标题，再添加内容
                            ContactItem remote = new ContactItem(ContactItem.ItemType.TITLE);
                            remote.setExtra(days);
                            activitylist.add(remote);
                            activitylist.add(contact);
                        }
                    }
                }

                // Each section starts with exactly one GROUP header, so size 1 means no message
                // joined it. Example: one COMPANY_ADD message, one DECLINED message and one other
                // message with no match give admin = header + 1 item and activities = header +
                // TITLE + item, so the final list holds 5 rows with the admin section first.
                if (adminlist.size() != 1) {
                    alist.addAll(adminlist);
                }
                if (activitylist.size() != 1) {//只有分组标题时不添加
                    alist.addAll(activitylist);
                }
                list.setItems(alist);
            }
            // With an empty DataList setItems is skipped, and neither section header reaches the
            // result.
            result.setBackData(list);
        }
        return result;
    }

    /**
     * Copies the company's top-level fields one to one into Company. Reputation, CommentNum and
     * PraiseNum go through getInt; every other field stays a String, including coordinates and
     * flags such as IsPraise, IsConcern and IsBlackList.
     */
    public ApiResult parseCompanyDetail(String xml) {
        XmlPropSet props = XmlParser.parseString(xml);
        ApiResult result = newResult(props);
        if (result.isSuccess()) {
            Company company = new Company();

            company.setCompanyID(props.getProp("CompanyID"));
            company.setCompanyName(props.getProp("CompanyName"));
            company.setLogo(props.getProp("CompanyLogo"));
            company.setAddress(props.getProp("Address"));
            company.setEnAddress(props.getProp("EnAddress"));
            company.setLocation(props.getProp("Location"));
            company.setRanking(props.getProp("Ranking"));
            company.setWebsite(props.getProp("Website"));
            company.setPhone(props.getProp("Phone"));
            company.setReputation(props.getInt("Reputation"));
            company.setCommentNum(props.getInt("CommentNum"));
            company.setPraiseNum(props.getInt("PraiseNum"));
            company.setDetail(props.getProp("Detail"));
            company.setAboutUs(props.getProp("AboutUs"));
            company.setCategory(props.getProp("Category"));
            company.setRegion(props.getProp("Region"));
            company.setScale(props.getProp("Scale"));
            company.setYear(props.getProp("Year"));
            company.setCompanyType(props.getProp("CompanyType"));
            company.setCorporationName(props.getProp("CorporationName"));
            company.setCorporationPhone(props.getProp("CorporationPhone"));
            company.setLongitude(props.getProp("Longitude"));
            company.setLatitude(props.getProp("Latitude"));
            company.setIsPraise(props.getProp("IsPraise"));
            company.setIsConcern(props.getProp("IsConcern"));
            company.setCountry(props.getProp("Country"));
            company.setCity(props.getProp("City"));
            company.setEnCountry(props.getProp("EnCountry"));
            company.setEnCity(props.getProp("EnCity"));
            company.setDistrict(props.getProp("District"));
            company.setStreetNumber(props.getProp("StreetNumber"));
            company.setStreet(props.getProp("Street"));
            company.setCompanyYID(props.getProp("CompanyYID"));
            company.setIsBlackList(props.getProp("IsBlackList"));

            result.setBackData(company);
        }
        return result;
    }

    /**
     * Builds a plain List of UserProfile with the parseUserInfo slot layout, plus phone from
     * Surname, gender from LastName, website from LoginName and signature from Detail.
     */
    public ApiResult parseUserList(String xml) {
        XmlPropSet props = XmlParser.parseString(xml);
        ApiResult result = newResult(props);
        if (result.isSuccess()) {
            List<XmlPropSet> list = props.getGroups("DataList");
            if (list != null && list.size() > 0) {

                List<UserProfile> userlist = new ArrayList<UserProfile>();
                for (XmlPropSet p : list) {
                    UserProfile userProfile = new UserProfile();
                    userProfile.setRealName(p.getProp("UserID"));
                    userProfile.setAvatarUrl(p.getProp("UserName"));
                    userProfile.setEmail(p.getProp("UserSex"));
                    userProfile.setCity(p.getProp("UserState"));
                    userProfile.setProvince(p.getProp("UserPhone"));
                    userProfile.setPhone(p.getProp("Surname"));
                    userProfile.setGender(p.getProp("LastName"));
                    userProfile.setWebsite(p.getProp("LoginName"));
                    userProfile.setBirthday(p.getProp("UserPost"));
                    userProfile.setCompany(p.getProp("UserHeadIMg"));
                    userProfile.setPosition(p.getProp("CompanyID"));
                    userProfile.setBio(p.getProp("CompanyName"));
                    userProfile.setHobby(p.getProp("CompanyLogo"));
                    userProfile.setSchool(p.getProp("CompanyType"));
                    userProfile.setIndustry(p.getProp("Latitude"));
                    userProfile.setAddress(p.getProp("Longitude"));
                    userProfile.setJob(p.getProp("YID"));
                    userProfile.setVerifyStatus(p.getProp("IsAdmin"));
                    userProfile.setSignature(p.getProp("Detail"));
                    // setBackData is called once per profile and then once more with the whole
                    // list after the loop, so the list call is the last one made. With no DataList
                    // entries, neither call happens.
                    result.setBackData(userProfile);
                    userlist.add(userProfile);
                }
                result.setBackData(userlist);
            }
        }
        return result;
    }

    /**
     * Returns a GroupDetail used as a container for a rating summary. memberCount, status, level
     * and maxMembers hold the totals CommunicationNum, DeliveryTimeNum, QualityNum and
     * UsingstarsNum, and members holds the CompanyComment entries.
     */
    public ApiResult parseCommentSummary(String xml) {
        XmlPropSet props = XmlParser.parseString(xml);
        ApiResult result = newResult(props);
        if (result.isSuccess()) {
            GroupDetail group = new GroupDetail();
            group.memberCount = props.getInt("CommunicationNum");
            group.status = props.getInt("DeliveryTimeNum");
            group.level = props.getInt("QualityNum");
            group.maxMembers = props.getInt("UsingstarsNum");

            List<XmlPropSet> list = props.getGroups("DataList");
            if (list != null && list.size() > 0) {
                List<CompanyComment> comments = new ArrayList<CompanyComment>();
                for (XmlPropSet p : list) {
                    CompanyComment comment = new CompanyComment();

                    comment.commentId = p.getProp("CommentID");
                    comment.userId = p.getProp("SUserID");
                    comment.userName = p.getProp("SUserName");
                    comment.companyId = p.getProp("SCompanyID");
                    comment.companyName = p.getProp("SCompanyName");
                    comment.companyLogo = p.getProp("CompanyLogo");
                    comment.reputation = p.getInt("Reputation");
                    comment.communicationNum = p.getInt("CommunicationNum");
                    comment.deliveryTimeNum = p.getInt("DeliveryTimeNum");
                    comment.qualityNum = p.getInt("QualityNum");
                    comment.usingstarsNum = p.getInt("UsingstarsNum");
                    comment.starLevel = p.getInt("SatrLeve");
                    comment.detail = p.getProp("Detail");
                    comment.dateCreate = p.getProp("DateCreate");

                    comments.add(comment);
                }
                // members stays unassigned when DataList is empty, but the four totals are still
                // set.
                group.members = comments;
            }
            result.setBackData(group);
        }
        return result;
    }

    /**
     * Pages of comments stored in OrderInfo slots: orderNo gets CommentID, customerName UserID,
     * quantity UserHeadImg, amount CompanyID, remark CompanyName, shippingAddress CompanyLogo,
     * trackingNo Content and createTime DateCreate.
     */
    public ApiResult parseCommentPage(String xml) {
        XmlPropSet props = XmlParser.parseString(xml);
        ApiResult result = newResult(props);
        if (result.isSuccess()) {
            PagedList<OrderInfo> orders = new PagedList<OrderInfo>();
            orders.setPageIndex(props.getInt("PageCount"));

            List<XmlPropSet> list = props.getGroups("DataList");
            if (list != null && list.size() > 0) {
                List<OrderInfo> orderList = new ArrayList<OrderInfo>();
                for (XmlPropSet p : list) {
                    OrderInfo orderInfo = new OrderInfo();

                    orderInfo.setOrderNo(p.getProp("CommentID"));
                    orderInfo.setCustomerName(p.getProp("UserID"));
                    // productName joins surname and name with one space; Surname "Li" and UserName
                    // "Wei" give "Li Wei". If getProp yields null for either key, Java string
                    // concatenation writes the text null in its place.
                    orderInfo.setProductName(p.getProp("Surname") + " " + p.getProp("UserName"));
                    orderInfo.setQuantity(p.getProp("UserHeadImg"));
                    orderInfo.setAmount(p.getProp("CompanyID"));
                    orderInfo.setRemark(p.getProp("CompanyName"));
                    orderInfo.setShippingAddress(p.getProp("CompanyLogo"));
                    orderInfo.setTrackingNo(p.getProp("Content"));
                    orderInfo.setCreateTime(p.getProp("DateCreate"));

                    orderList.add(orderInfo);
                }
                orders.setItems(orderList);
            }
            result.setBackData(orders);
        }

        return result;
    }

    /**
     * A lighter user page. Only six keys are read, into the same slots parseUserInfo uses, with
     * the avatar taken from UserHeadImg.
     */
    public ApiResult parseUserPage(String xml) {
        XmlPropSet props = XmlParser.parseString(xml);
        ApiResult result = newResult(props);
        if (result.isSuccess()) {
            PagedList<UserProfile> users = new PagedList<UserProfile>();
            users.setPageIndex(props.getInt("PageCount"));

            List<XmlPropSet> list = props.getGroups("DataList");
            if (list != null && list.size() > 0) {
                List<UserProfile> alist = new ArrayList<UserProfile>();
                for (XmlPropSet p : list) {
                    UserProfile user = new UserProfile();

                    user.setRealName(p.getProp("UserID"));
                    user.setAvatarUrl(p.getProp("UserName"));
                    user.setCompany(p.getProp("UserHeadImg"));
                    user.setPosition(p.getProp("CompanyID"));
                    user.setBio(p.getProp("CompanyName"));
                    user.setHobby(p.getProp("CompanyLogo"));

                    alist.add(user);
                }
                users.setItems(alist);
            }
            result.setBackData(users);
        }

        return result;
    }

    /**
     * Friend requests stored in ProductInfo slots: title gets FriendsID, subtitle FUserID, cover
     * FUserName, description FHeadImg, price and originalPrice the company id and name, unit
     * FCompanyLogo, stock Detail, brand CreateDate, category IsApply and tag Type. No page count
     * is read.
     */
    public ApiResult parseFriendRequests(String xml) {
        XmlPropSet props = XmlParser.parseString(xml);
        ApiResult result = newResult(props);
        if (result.isSuccess()) {
            List<XmlPropSet> list = props.getGroups("DataList");
            // Created before the emptiness check, so every success returns a PagedList, with items
            // unset when DataList is empty.
            PagedList<ProductInfo> data = new PagedList<ProductInfo>();
            if (list != null && list.size() > 0) {
                List<ProductInfo> codeList = new ArrayList<ProductInfo>();

                for (XmlPropSet p : list) {
                    ProductInfo product = new ProductInfo();
                    product.setTitle(p.getProp("FriendsID"));
                    product.setSubtitle(p.getProp("FUserID"));
                    product.setCover(p.getProp("FUserName"));
                    product.setDescription(p.getProp("FHeadImg"));
                    product.setPrice(p.getProp("FCompanyID"));
                    product.setOriginalPrice(p.getProp("FCompanyName"));
                    product.setUnit(p.getProp("FCompanyLogo"));
                    product.setStock(p.getProp("Detail"));
                    product.setBrand(p.getProp("CreateDate"));
                    product.setCategory(p.getProp("IsApply"));
                    product.setTag(p.getProp("Type"));

                    codeList.add(product);
                }
                data.setItems(codeList);
            }
            result.setBackData(data);
        }
        return result;
    }

    /**
     * Friends are mapped into Contact fields whose names match their keys. No page count is read,
     * and IsBlackList stays a String flag on each contact.
     */
    public ApiResult parseFriendList(String xml) {
        XmlPropSet props = XmlParser.parseString(xml);
        ApiResult result = newResult(props);
        if (result.isSuccess()) {
            List<XmlPropSet> list = props.getGroups("DataList");
            PagedList<Contact> data = new PagedList<Contact>();
            if (list != null && list.size() > 0) {
                List<Contact> codeList = new ArrayList<Contact>();

                for (XmlPropSet p : list) {
                    Contact contact = new Contact();
                    contact.setFriendId(p.getProp("FriendsID"));
                    contact.setfUserId(p.getProp("FUserID"));
                    contact.setfUserName(p.getProp("FUserName"));
                    contact.setfLoginName(p.getProp("FLoginName"));
                    contact.setfHeadImg(p.getProp("FHeadImg"));
                    contact.setfCompanyId(p.getProp("FCompanyID"));
                    contact.setfCompanyName(p.getProp("FCompanyName"));
                    contact.setCreateDate(p.getProp("CreateDate"));
                    contact.setIsBlackList(p.getProp("IsBlackList"));

                    codeList.add(contact);
                }
                data.setItems(codeList);
            }
            result.setBackData(data);
        }
        return result;
    }

    /**
     * Unlike parseFriendList, this returns a plain List, which is empty rather than absent when
     * DataList has no entries. The State key is what fills the blacklist flag.
     */
    public ApiResult parseBlackList(String xml) {
        XmlPropSet props = XmlParser.parseString(xml);
        ApiResult result = newResult(props);
        if (result.isSuccess()) {
            List<XmlPropSet> list = props.getGroups("DataList");
            List<Contact> data = new ArrayList<Contact>();
            if (list != null && list.size() > 0) {
                for (XmlPropSet p : list) {
                    Contact contact = new Contact();
                    contact.setfCompanyId(p.getProp("FCompanyID"));
                    contact.setfCompanyName(p.getProp("FCompanyName"));
                    contact.setfCompanyLogo(p.getProp("FCompanyLogo"));
                    contact.setIsBlackList(p.getProp("State"));

                    data.add(contact);
                }
            }
            result.setBackData(data);
        }
        return result;
    }

    /**
     * Collects the Tag of each DataList entry in order, with no filtering and no removal of
     * duplicates. Back data is set only when the list has entries, so a success with no tags
     * leaves it unset.
     */
    public ApiResult parseTags(String xml) {
        XmlPropSet props = XmlParser.parseString(xml);
        ApiResult result = newResult(props);
        if (result.isSuccess()) {
            List<XmlPropSet> list = props.getGroups("DataList");

            if (list != null && list.size() > 0) {
                List<String> codeList = new ArrayList<String>();

                for (XmlPropSet p : list) {
                    String code = p.getProp("Tag");
                    codeList.add(code);
                }

                result.setBackData(codeList);
            }
        }
        return result;
    }

    /**
     * Splits DataList entries into suppliers and products by the Name key and lays them out as one
     * display list: uiType 0 marks a supplier row, 1 the section holder and 2 a product row.
     */
    public ApiResult parseProductSections(String xml) {
        XmlPropSet props = XmlParser.parseString(xml);
        ApiResult result = newResult(props);
        if (result.isSuccess()) {
            List<XmlPropSet> list = props.getGroups("DataList");
            PagedList<Product> data = new PagedList<Product>();
            if (list != null && list.size() > 0) {
                List<Product> codeList = new ArrayList<Product>();
                List<Product> supplierList = new ArrayList<Product>();
                List<Product> productList = new ArrayList<Product>();
                for (XmlPropSet p : list) {
                    // name serves both as productName and as the section switch further down.
                    String name = p.getProp("Name");
                    Product product = new Product();
                    product.setProductId(p.getProp("ProductID"));
                    product.setProductName(name);
                    product.setMdrawing(p.getProp("MDrawing"));
                    product.setTag(p.getProp("Tag"));
                    product.setUserId(p.getProp("UserID"));
                    product.setUserName(p.getProp("UserName"));
                    product.setUserHeadImg(p.getProp("UserHeadImg"));
                    product.setCompanyId(p.getProp("CompanyID"));
                    product.setCompanyName(p.getProp("CompanyName"));
                    product.setCompanyLogo(p.getProp("CompanyLogo"));
                    product.setCompanyType(p.getProp("CompanyType"));
                    product.setLongitude(p.getProp("Longitude"));
                    product.setLatitude(p.getProp("Latitude"));
                    product.setAddress(p.getProp("Address"));
                    product.setEnAddress(p.getProp("EnAddress"));
                    product.setStarLevel(p.getInt("StarLevel"));

                    product.setRegion(p.getProp("Region"));
                    product.setDetail(p.getProp("Detail"));

                    if ("product".equals(name)) {//name=product时商品列表
                        product.setUiType(2);
                        productList.add(product);
                    } else {//其余归入供应商列表
                        product.setUiType(0);
                        supplierList.add(product);
                    }
                }
                // The holder row carries only uiType 1 and a string resource for its label. It is
                // built every time but added only when products exist.
                Product productHolder = new Product();
                productHolder.setUiType(1);
                productHolder.textResId = R.string.text_holder_related_supplier;
                // The order is fixed: all suppliers, then the holder, then all products. Example:
                // Names "a", "product", "product" give 1 supplier and 2 products, so the final
                // list is supplier, holder, product, product. With no product entries the list
                // holds suppliers only and no holder; with no suppliers the holder comes first.
                codeList.addAll(supplierList);
                //add 商品信息
                if (productList.size() > 0) {
                    codeList.add(productHolder);
                    codeList.addAll(productList);
                }
                data.setItems(codeList);
            }
            result.setBackData(data);
        }
        return result;
    }

    /**
     * A company search page with a subset of Company fields. Only Reputation is read as an int,
     * and no page count is read.
     */
    public ApiResult parseCompanyPage(String xml) {
        XmlPropSet props = XmlParser.parseString(xml);
        ApiResult result = newResult(props);
        if (result.isSuccess()) {
            List<XmlPropSet> list = props.getGroups("DataList");
            PagedList<Company> data = new PagedList<Company>();
            if (list != null && list.size() > 0) {
                List<Company> codeList = new ArrayList<Company>();

                for (XmlPropSet p : list) {
                    Company company = new Company();
                    company.setCompanyID(p.getProp("CompanyID"));
                    company.setCompanyName(p.getProp("CompanyName"));
                    company.setCompanyType(p.getProp("CompanyType"));
                    company.setLogo(p.getProp("CompanyLogo"));
                    company.setReputation(p.getInt("Reputation"));
                    company.setCategory(p.getProp("Category"));
                    company.setAddress(p.getProp("Address"));
                    company.setEnAddress(p.getProp("EnAddress"));
                    company.setLongitude(p.getProp("Longitude"));
                    company.setLatitude(p.getProp("Latitude"));
                    company.setCountry(p.getProp("Country"));
                    company.setCity(p.getProp("City"));

                    codeList.add(company);
                }
                data.setItems(codeList);
            }
            result.setBackData(data);
        }
        return result;
    }

    /**
     * Builds one Product from the top-level props plus three nested groups: FileList becomes
     * ImageItem pictures, Certificate becomes entries with a file path and detail, and Attribute
     * becomes name and value pairs. productName comes from the Name key, not ProductName.
     */
    public ApiResult parseProductDetail(String xml) {
        XmlPropSet props = XmlParser.parseString(xml);
        ApiResult result = newResult(props);

        if (result.isSuccess()) {
            Product product = new Product();
            product.setProductId(props.getProp("ProductID"));
            product.setProductName(props.getProp("Name"));
            product.setReference(props.getProp("Reference"));
            product.setMdrawing(props.getProp("MDrawing"));
            product.setStarLevel(props.getInt("StarLevel"));
            product.setDetail(props.getProp("Detail"));
            product.setTag(props.getProp("Tag"));
            product.setRegion(props.getProp("Region"));
            product.setUserName(props.getProp("UserName"));
            product.setUserHeadImg(props.getProp("UserHeadImg"));
            product.setCompanyId(props.getProp("CompanyID"));
            product.setCompanyName(props.getProp("CompanyName"));
            product.setCompanyLogo(props.getProp("CompanyLogo"));
            product.setCompanyType(props.getProp("CompanyType"));
            product.setIsConcern(props.getProp("IsConcern"));
            product.setAdminLoginName(props.getProp("AdminLoginName"));
            product.setAdminName(props.getProp("AdminName"));
            product.setAdminHeadImg(props.getProp("AdminHeadImg"));
            product.setAddress(props.getProp("Address"));
            product.setEnAddress(props.getProp("EnAddress"));
            product.setLongitude(props.getProp("Longitude"));
            product.setLatitude(props.getProp("Latitude"));
            product.setStarLevel(props.getInt("StarLevel"));

            product.setCategoryAId(props.getProp("CategoryAID"));
            product.setCategoryAName(props.getProp("CategoryAName"));
            product.setCategoryCId(props.getProp("CategoryCID"));
            product.setCategoryCName(props.getProp("CategoryCNmae"));

            // All three groups are fetched first and each is checked on its own, so a missing
            // group leaves only its own list unset and the other two are unaffected.
            List<XmlPropSet> fileList = props.getGroups("FileList");
            List<XmlPropSet> certList = props.getGroups("Certificate");
            List<XmlPropSet> attrList = props.getGroups("Attribute");

            if (fileList != null && fileList.size() > 0) {
                List<ImageItem> imgList = new ArrayList<ImageItem>();
                for (XmlPropSet p : fileList) {
                    ImageItem img = new ImageItem();
                    img.setRemotePath(p.getProp("FileUrl"));

                    imgList.add(img);
                }
                product.setPictureList(imgList);
            }

            if (certList != null && certList.size() > 0) {
                List<Certificate> cerList = new ArrayList<Certificate>();
                for (XmlPropSet p : certList) {
                    Certificate cert = new Certificate();
                    cert.remotePath = p.getProp("CertificateFile");
                    cert.detail = p.getProp("CertificateDetail");

                    cerList.add(cert);
                }
                product.setCertificateList(cerList);
            }

            if (attrList != null && attrList.size() > 0) {
                List<Attribute> asList = new ArrayList<Attribute>();
                for (XmlPropSet p : attrList) {
                    Attribute as = new Attribute();
                    as.name = p.getProp("AttributeName");
                    as.value = p.getProp("AttributeValue");

                    asList.add(as);
                }
                product.setAttributeList(asList);
            }

            result.setBackData(product);
        }
        return result;
    }

    /**
     * Search results map Id and Name into Company. The returned list is empty, not absent, when
     * DataList has no entries.
     */
    public ApiResult parseCompanySearch(String xml) {
        XmlPropSet props = XmlParser.parseString(xml);
        ApiResult result = newResult(props);

        if (result.isSuccess()) {
            List<XmlPropSet> list = props.getGroups("DataList");
            List<Company> codeList = new ArrayList<Company>();
            if (list != null && list.size() > 0) {
                for (XmlPropSet p : list) {
                    Company company = new Company();
                    company.setCompanyID(p.getProp("Id"));
                    company.setCompanyName(p.getProp("Name"));
                    company.setLocation(p.getProp("City"));//location -> city

                    codeList.add(company);
                }
            }
            result.setBackData(codeList);
        }
        return result;
    }

    public ApiResult parseCommentDetail(String xml) {
        XmlPropSet props = XmlParser.parseString(xml);
        ApiResult result = newResult(props);
        if (result.isSuccess()) {
            OrderInfo orderInfo = new OrderInfo();
            // Same OrderInfo slot layout as parseCommentPage, except that productName is UserName
            // alone, without the surname.
            orderInfo.setOrderNo(props.getProp("CommentID"));
            orderInfo.setCustomerName(props.getProp("UserID"));
            orderInfo.setProductName(props.getProp("UserName"));
            orderInfo.setQuantity(props.getProp("UserHeadImg"));
            orderInfo.setAmount(props.getProp("CompanyID"));
            orderInfo.setRemark(props.getProp("CompanyName"));
            orderInfo.setShippingAddress(props.getProp("CompanyLogo"));
            orderInfo.setTrackingNo(props.getProp("Content"));
            orderInfo.setCreateTime(props.getProp("DateCreate"));

            result.setBackData(orderInfo);
        }
        return result;
    }

    /**
     * Each category becomes a SelectableOption whose label holds CategoryID and whose value holds
     * Name. No page count is read.
     */
    public ApiResult parseCategoryPage(String xml) {
        XmlPropSet props = XmlParser.parseString(xml);
        ApiResult result = newResult(props);
        if (result.isSuccess()) {
            List<XmlPropSet> list = props.getGroups("DataList");
            PagedList<SelectableOption> data = new PagedList<SelectableOption>();
            if (list != null && list.size() > 0) {
                List<SelectableOption> codeList = new ArrayList<SelectableOption>();

                for (XmlPropSet p : list) {
                    SelectableOption option = new SelectableOption();
                    option.label = p.getProp("CategoryID");
                    option.value = p.getProp("Name");
                    codeList.add(option);
                }
                data.setItems(codeList);
            }
            result.setBackData(data);
        }
        return result;
    }

    /**
     * Numeric keys go through getInt into EntSurvey int slots: status from Id, score from Type,
     * total from Group and count from Level. Text keys fill string slots: title from Title,
     * content from First, startTime from Last and endTime from Radios.
     */
    public ApiResult parseSurveys(String xml) {
        XmlPropSet props = XmlParser.parseString(xml);
        ApiResult result = newResult(props);
        if (result.isSuccess()) {
            List<XmlPropSet> list = props.getGroups("DataList");
            List<EntSurvey> data = new ArrayList<EntSurvey>();
            if (list != null && list.size() > 0) {
                for (XmlPropSet p : list) {
                    EntSurvey es = new EntSurvey();
                    es.setStatus(p.getInt("Id"));
                    es.setScore(p.getInt("Type"));
                    es.setTotal(p.getInt("Group"));
                    es.setTitle(p.getProp("Title"));
                    es.setContent(p.getProp("First"));
                    es.setStartTime(p.getProp("Last"));
                    es.setEndTime(p.getProp("Radios"));
                    es.setCount(p.getInt("Level"));
                    data.add(es);
                }
            }
            result.setBackData(data);
        }
        return result;
    }

    /**
     * Id and Name pairs become bare Products with only productId and productName set. The returned
     * List is empty when DataList has no entries.
     */
    public ApiResult parseProductList(String xml) {
        XmlPropSet props = XmlParser.parseString(xml);
        ApiResult result = newResult(props);
        if (result.isSuccess()) {
            List<XmlPropSet> list = props.getGroups("DataList");
            List<Product> data = new ArrayList<Product>();
            if (list != null && list.size() > 0) {
                for (XmlPropSet p : list) {
                    Product product = new Product();
                    product.setProductId(p.getProp("Id"));
                    product.setProductName(p.getProp("Name"));
                    data.add(product);
                }
            }
            result.setBackData(data);
        }
        return result;
    }

    /**
     * Country serves here as a generic id and name holder for any list of that shape. An empty
     * DataList gives an empty list rather than no back data.
     */
    public ApiResult parseIdNameList(String xml) {
        XmlPropSet props = XmlParser.parseString(xml);
        ApiResult result = newResult(props);
        if (result.isSuccess()) {
            List<XmlPropSet> list = props.getGroups("DataList");
            List<Country> data = new ArrayList<Country>();
            if (list != null && list.size() > 0) {
                for (XmlPropSet p : list) {
                    Country item = new Country();
                    item.id = p.getProp("Id");
                    item.name = p.getProp("Name");
                    data.add(item);
                }
            }
            result.setBackData(data);
        }
        return result;
    }

    /**
     * Reads the address parts and coordinates from top-level keys into an Address. Latitude and
     * longitude stay Strings as read.
     */
    public ApiResult parseAddress(String xml) {
        XmlPropSet xp = XmlParser.parseString(xml);
        ApiResult result = newResult(xp);
        if (result.isSuccess()) {
            Address address = new Address();
            address.country = xp.getProp("Country");
            address.province = xp.getProp("Province");
            address.city = xp.getProp("City");
            address.district = xp.getProp("District");
            address.street = xp.getProp("Street");
            address.streetNumber = xp.getProp("StreetNumber");
            address.latitude = xp.getProp("Latitude");
            address.longitude = xp.getProp("Longitude");
            result.setBackData(address);
        }

        return result;
    }

    /**
     * Users go into the same f-prefixed Contact fields that parseFriendList fills, so the user
     * fields line up across both results. No friend id, creation date or blacklist flag is set
     * here.
     */
    public ApiResult parseUserBriefList(String xml) {
        XmlPropSet xp = XmlParser.parseString(xml);
        ApiResult result = newResult(xp);
        if (result.isSuccess()) {
            List<XmlPropSet> list = xp.getGroups("DataList");
            List<Contact> data = new ArrayList<Contact>();
            if (list != null && list.size() > 0) {
                for (XmlPropSet p : list) {
                    Contact c = new Contact();
                    c.setfUserId(p.getProp("UserID"));
                    c.setfUserName(p.getProp("UserName"));
                    c.setfLoginName(p.getProp("LoginName"));
                    c.setfHeadImg(p.getProp("UserHeadImg"));
                    c.setfCompanyId(p.getProp("CompanyID"));
                    c.setfCompanyName(p.getProp("CompanyName"));
                    c.setfCompanyLogo(p.getProp("CompanyLogo"));
                    data.add(c);
                }
            }
            result.setBackData(data);
        }
        return result;
    }

    /**
     * Minimal user records in the parseUserInfo slot layout, reading only the id, name, email and
     * avatar keys.
     */
    public ApiResult parseUserEmailList(String xml) {
        XmlPropSet props = XmlParser.parseString(xml);
        ApiResult result = newResult(props);
        if (result.isSuccess()) {
            List<XmlPropSet> list = props.getGroups("DataList");

            List<UserProfile> data = new ArrayList<UserProfile>();
            if (list != null && list.size() > 0) {
                for (XmlPropSet p : list) {
                    UserProfile u = new UserProfile();
                    u.setRealName(p.getProp("UserID")); //用户ID
                    u.setAvatarUrl(p.getProp("UserName")); //用户名称
                    u.setDepartment(p.getProp("Email")); //Email
                    u.setCompany(p.getProp("UserHeadImg")); // 用户头像
                    data.add(u);
                }
            }
            result.setBackData(data);
        }
        return result;
    }

    /**
     * Each article becomes one KeyValueItem. The returned list is empty when DataList has no
     * entries.
     */
    public ApiResult parseArticleList(String xml) {
        XmlPropSet props = XmlParser.parseString(xml);
        ApiResult result = newResult(props);
        if (result.isSuccess()) {
            List<XmlPropSet> list = props.getGroups("DataList");

            List<KeyValueItem> data = new ArrayList<KeyValueItem>();
            if (list != null && list.size() > 0) {
                for (XmlPropSet p : list) {
                    KeyValueItem t = new KeyValueItem();
                    // KeyValueItem fields are reused. name holds Title, code holds Content and remark
                    // holds Time.
                    t.setName(p.getProp("Title")); //标题 title
                    t.setCode(p.getProp("Content")); //内容 content
                    t.setRemark(p.getProp("Time")); //时间 time
                    data.add(t);
                }
            }
            result.setBackData(data);
        }
        return result;
    }
}
