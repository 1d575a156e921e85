/*
 * Turns arguments from the app into XML request bodies for a remote API, with one method per
 * server operation. Each method creates its own XmlPropSet and sets rootName to the operation
 * name. It adds named string parameters with putParam, and, for products and questionnaires,
 * repeated groups with putParamList, then returns toXml(). The builder keeps no per-request state:
 * the single eagerly created instance only groups the methods, and every call works on a local
 * XmlPropSet, so the calls need no particular order. Numeric arguments are turned into text with
 * String.valueOf before they are added.
 */
package com.sydarix.api.request;

import com.sydarix.entity.Attribute;
import com.sydarix.entity.Certificate;
import com.sydarix.entity.ImageItem;
import com.sydarix.entity.Product;
import com.sydarix.entity.ReportInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Helper to generate api request strings.
 *
 */
public class ApiRequestBuilder {

	/**
	 * Created when the class is initialised and never replaced, so getInstance always returns this
	 * same object. Because of the private constructor below, no other instance can be made from
	 * outside.
	 */
	private static final ApiRequestBuilder instance = new ApiRequestBuilder();
	
	private ApiRequestBuilder(){}
	
	public static ApiRequestBuilder getInstance(){
		return instance;
	}
	
	/**
	 * Takes no arguments, and the only parameter is the fixed System value "2", so every call
	 * produces the same request body.
	 */
	public String buildAppVersionRequest(){
		XmlPropSet xmlPropSet = new XmlPropSet();
		xmlPropSet.rootName = "GetAppVersion";
		xmlPropSet.putParam("System", "2");
		return xmlPropSet.toXml();
	}
	
	/**
	 * The login name and password are passed to putParam exactly as given; nothing here trims,
	 * checks or transforms them.
	 */
	public String buildUserLoginRequest(String loginName,String password){
		XmlPropSet xmlPropSet = new XmlPropSet();
		xmlPropSet.rootName = "User_Login";
		xmlPropSet.putParam("LoginName", loginName);
		xmlPropSet.putParam("Password", password);
		return xmlPropSet.toXml();
	}
	
	/**
	 * The coordinates arrive as strings and pass through unchanged. Here streetNumber is sent
	 * under the key Number, while buildCompanyModifyAddressRequest sends the same kind of value
	 * under StreetNumber, so the key depends on which operation is built.
	 */
	public String buildRegisterCompanyRequest(String email,String password,String companyName,String userSurname,
			String userName,String adminCode,String address,String longitude,String latitude,
			String companyType,String position,String country,String city,String province,String street,String companyId,
			String district,String streetNumber){
		XmlPropSet xmlPropSet = new XmlPropSet();
		xmlPropSet.rootName = "Register_Company";
		xmlPropSet.putParam("Email", email);
		xmlPropSet.putParam("Password", password);
		xmlPropSet.putParam("CompanyName", companyName);
		xmlPropSet.putParam("UserSurname", userSurname);
		xmlPropSet.putParam("UserName", userName);
		xmlPropSet.putParam("AdminCode", adminCode);
		xmlPropSet.putParam("Address", address);
		xmlPropSet.putParam("Longitude", longitude);
		xmlPropSet.putParam("Latitude", latitude);
		xmlPropSet.putParam("CompanyType", companyType);
		xmlPropSet.putParam("CompanyID", companyId);
		xmlPropSet.putParam("Position", position);
		xmlPropSet.putParam("Country", country);
		xmlPropSet.putParam("City", city);
		xmlPropSet.putParam("Province", province);
		xmlPropSet.putParam("Street", street);
		xmlPropSet.putParam("Street", street);
		xmlPropSet.putParam("District", district);
		xmlPropSet.putParam("Number", streetNumber);
		return xmlPropSet.toXml();
	}
	
	/**
	 * The page arguments are written in decimal, so page 2 with 20 items gives PageIndex "2" and
	 * PageSize "20". The category argument is sent under the key Type.
	 */
	public String buildCompanyMomentsListRequest(String companyId,String userId,
			String tag,String category,int pageIndex,int pageSize){
		XmlPropSet xmlPropSet = new XmlPropSet();
		xmlPropSet.rootName = "Company_Moments_List";
		xmlPropSet.putParam("CompanyID", companyId);
		xmlPropSet.putParam("UserID", userId);
		xmlPropSet.putParam("Tag", tag);
		xmlPropSet.putParam("Type", category);
		xmlPropSet.putParam("PageIndex", String.valueOf(pageIndex));
		xmlPropSet.putParam("PageSize", String.valueOf(pageSize));
		return xmlPropSet.toXml();
	}
	
	/**
	 * productIds and file are each sent as a single string. Any joining of several ids or files
	 * has to happen before this call. category is sent as Type.
	 */
	public String buildCompanyMomentsAddRequest(String companyId,String userId,
			String tag,String detail,String file,String category,
			String longitude,String latitude,String productIds){
		XmlPropSet xmlPropSet = new XmlPropSet();
		xmlPropSet.rootName = "Company_Moments_Add";
		xmlPropSet.putParam("CompanyID", companyId);
		xmlPropSet.putParam("UserID", userId);
		xmlPropSet.putParam("Tag", tag);
		xmlPropSet.putParam("Detail", detail);
		xmlPropSet.putParam("File", file);
		xmlPropSet.putParam("Type", category);
		xmlPropSet.putParam("ProductIds", productIds);
		xmlPropSet.putParam("Longitude", longitude);
		xmlPropSet.putParam("Latitude", latitude);
		return xmlPropSet.toXml();
	}
	
	/**
	 * The tag argument is sent under the key ProductName, not Tag.
	 */
	public String buildCompanyProductListRequest(String companyId,
			String userId,String tag,int pageIndex,int pageSize){
		XmlPropSet xmlPropSet = new XmlPropSet();
		xmlPropSet.rootName = "Company_ProductList";
		xmlPropSet.putParam("CompanyID", companyId);
		xmlPropSet.putParam("UserID", userId);
		xmlPropSet.putParam("ProductName", tag);
		xmlPropSet.putParam("PageIndex", String.valueOf(pageIndex));
		xmlPropSet.putParam("PageSize", String.valueOf(pageSize));
		return xmlPropSet.toXml();
	}
	
	/**
	 * The user and company ids come first, then the two page numbers, which are converted with
	 * String.valueOf.
	 */
	public String buildMessageListRequest(String userId,String companyId,
			int pageIndex,int pageSize){
		XmlPropSet xmlPropSet = new XmlPropSet();
		xmlPropSet.rootName = "Message_ListInfo";
		xmlPropSet.putParam("UserID", userId);
		xmlPropSet.putParam("CompanyID", companyId);
		xmlPropSet.putParam("PageIndex", String.valueOf(pageIndex));
		xmlPropSet.putParam("PageSize", String.valueOf(pageSize));
		return xmlPropSet.toXml();
	}
	
	public String buildFeedbackAddRequest(String userId,String companyId,
			String email,String content){
		XmlPropSet xmlPropSet = new XmlPropSet();
		xmlPropSet.rootName = "Feedback_AddInfo";
		xmlPropSet.putParam("UserID", userId);
		xmlPropSet.putParam("CompanyID", companyId);
		xmlPropSet.putParam("Email", email);
		xmlPropSet.putParam("Content", content);
		return xmlPropSet.toXml();
	}
	
	/**
	 * The old password is sent under Password, the same key the login request uses, and the new
	 * one under NewPassword.
	 */
	public String buildUserModifyPasswordRequest(String userId,String oldPsd,String newPsd){
		XmlPropSet xmlPropSet = new XmlPropSet();
		xmlPropSet.rootName = "User_ModifyPassword";
		xmlPropSet.putParam("UserID", userId);
		xmlPropSet.putParam("Password", oldPsd);
		xmlPropSet.putParam("NewPassword", newPsd);
		return xmlPropSet.toXml();
	}
	
	/**
	 * A generic single-field update: propName names the field and propData carries its new value,
	 * so one method covers whatever property name the caller passes.
	 */
	public String buildUserModifyInfoRequest(String userId,String propName,String propData){
		XmlPropSet xmlPropSet = new XmlPropSet();
		xmlPropSet.rootName = "User_ModifyInfo";
		xmlPropSet.putParam("UserID", userId);
		xmlPropSet.putParam("PropName", propName);
		xmlPropSet.putParam("PropData", propData);
		return xmlPropSet.toXml();
	}
	
	/**
	 * Works like buildUserModifyInfoRequest but also sends CompanyID, and uses the
	 * Company_ModifyInfo root.
	 */
	public String buildCompanyModifyInfoRequest(String companyId,
			String userId,String propName,String propData){
		XmlPropSet xmlPropSet = new XmlPropSet();
		xmlPropSet.rootName = "Company_ModifyInfo";
		xmlPropSet.putParam("CompanyID", companyId);
		xmlPropSet.putParam("UserID", userId);
		xmlPropSet.putParam("PropName", propName);
		xmlPropSet.putParam("PropData", propData);
		return xmlPropSet.toXml();
	}
	
	/**
	 * Every field is sent on each call, so the caller supplies current values for any field it
	 * does not mean to change. headImg is passed as a plain string.
	 */
	public String buildUserModifyDataRequest(String userId,
			String name,String surname,String headImg,String phone,
			String fixedPhone,String post,String detail){
		XmlPropSet xmlPropSet = new XmlPropSet();
		xmlPropSet.rootName = "User_ModifyData";
		xmlPropSet.putParam("UserID", userId);
		xmlPropSet.putParam("Name", name);
		xmlPropSet.putParam("Surname", surname);
		xmlPropSet.putParam("HeadImg", headImg);
		xmlPropSet.putParam("Phone", phone);
		xmlPropSet.putParam("FixedPhone", fixedPhone);
		xmlPropSet.putParam("Post", post);
		xmlPropSet.putParam("Detail", detail);
		return xmlPropSet.toXml();
	}
	
	/**
	 * detail is sent as AboutUs, employeeNum as Scale and foundYear as Year. All three stay
	 * strings, so no number parsing happens here.
	 */
	public String buildCompanyModifyDetailRequest(String companyId,
			String userId,String companyType,String detail, String category,
			String employeeNum, String foundYear){
		XmlPropSet xmlPropSet = new XmlPropSet();
		xmlPropSet.rootName = "Company_ModifyDetailInfo";
		xmlPropSet.putParam("CompanyID", companyId);
		xmlPropSet.putParam("UserID", userId);
		xmlPropSet.putParam("CompanyType", companyType);
		xmlPropSet.putParam("AboutUs", detail);
		xmlPropSet.putParam("Category", category);
		xmlPropSet.putParam("Scale", employeeNum);
		xmlPropSet.putParam("Year", foundYear);
		return xmlPropSet.toXml();
	}
	
	/**
	 * The address argument fills the City key, and streetNumber is sent as StreetNumber.
	 */
	public String buildCompanyModifyAddressRequest(String companyId,String country,String province,
			String address,String street,String district,String streetNumber,String longitude,String latitude){
		XmlPropSet xmlPropSet = new XmlPropSet();
		xmlPropSet.rootName = "Company_ModifyAddress";
		xmlPropSet.putParam("CompanyID", companyId);
		xmlPropSet.putParam("Country", country);
		xmlPropSet.putParam("Province", province);
		xmlPropSet.putParam("City", address);
		xmlPropSet.putParam("Street", street);
		xmlPropSet.putParam("District", district);
		xmlPropSet.putParam("StreetNumber", streetNumber);
		xmlPropSet.putParam("Longitude", longitude);
		xmlPropSet.putParam("Latitude", latitude);
		return xmlPropSet.toXml();
	}
	
	/**
	 * Uses the same root name, Company_ModifyAddress, as the method above. It sends only
	 * CompanyID, Country, Province and City, so the body has no street, district, number or
	 * coordinate keys.
	 */
	public String buildCompanyModifyRegionRequest(String companyId,String country,String province,
			String address){
		XmlPropSet xmlPropSet = new XmlPropSet();
		xmlPropSet.rootName = "Company_ModifyAddress";
		xmlPropSet.putParam("CompanyID", companyId);
		xmlPropSet.putParam("Country", country);
		xmlPropSet.putParam("Province", province);
		xmlPropSet.putParam("City", address);
		return xmlPropSet.toXml();
	}
	
	/**
	 * The second argument, myCompanyId, is sent under the key UserID.
	 */
	public String buildCompanyInfoRequest(String companyId,String myCompanyId){
		XmlPropSet xmlPropSet = new XmlPropSet();
		xmlPropSet.rootName = "Company_GetInfo";
		xmlPropSet.putParam("CompanyID", companyId);
		xmlPropSet.putParam("UserID", myCompanyId);
		return xmlPropSet.toXml();
	}
	
	/**
	 * Has the same parameter layout as buildCompanyInfoRequest, including myCompanyId going under
	 * UserID; only the root name differs.
	 */
	public String buildCompanyUserListRequest(String companyId,String myCompanyId){
		XmlPropSet xmlPropSet = new XmlPropSet();
		xmlPropSet.rootName = "Company_UserList";
		xmlPropSet.putParam("CompanyID", companyId);
		xmlPropSet.putParam("UserID", myCompanyId);
		return xmlPropSet.toXml();
	}
	
	/**
	 * Takes the same arguments and keys as buildCompanyMomentsListRequest; only the root name,
	 * Company_Moments_OwnList, differs.
	 */
	public String buildCompanyMomentsOwnListRequest(String companyId,
			String userId,String tag,String category,int pageIndex,int pageSize){
		XmlPropSet xmlPropSet = new XmlPropSet();
		xmlPropSet.rootName = "Company_Moments_OwnList";
		xmlPropSet.putParam("CompanyID", companyId);
		xmlPropSet.putParam("UserID", userId);
		xmlPropSet.putParam("Tag", tag);
		xmlPropSet.putParam("Type", category);
		xmlPropSet.putParam("PageIndex", String.valueOf(pageIndex));
		xmlPropSet.putParam("PageSize", String.valueOf(pageSize));
		return xmlPropSet.toXml();
	}
	
	/**
	 * Unlike buildMomentPraiseDeleteRequest, this request also carries CompanyID.
	 */
	public String buildMomentPraiseAddRequest(String momentsId,String userId,String companyId){
		XmlPropSet xmlPropSet = new XmlPropSet();
		xmlPropSet.rootName = "MPraise_Addfo";		// sic, original server api name is MPraise_Addfo
		xmlPropSet.putParam("MomentsID", momentsId);
		xmlPropSet.putParam("UserID", userId);
		xmlPropSet.putParam("CompanyID", companyId);
		return xmlPropSet.toXml();
	}
	
	public String buildMomentPraiseDeleteRequest(String momentsId,String userId){
		XmlPropSet xmlPropSet = new XmlPropSet();
		xmlPropSet.rootName = "MPraise_Delete";
		xmlPropSet.putParam("MomentsID", momentsId);
		xmlPropSet.putParam("UserID", userId);
		return xmlPropSet.toXml();
	}
	
	/**
	 * The counts argument becomes PageSize, so counts 10 with pageIndex 1 gives PageIndex "1" and
	 * PageSize "10".
	 */
	public String buildCompanyCommentListRequest(String companyId,String userId,
			int pageIndex,int counts){
		XmlPropSet xmlPropSet = new XmlPropSet();
		xmlPropSet.rootName = "Company_Comment_ListInfo";
		xmlPropSet.putParam("CompanyID", companyId);
		xmlPropSet.putParam("UserID", userId);
		xmlPropSet.putParam("PageIndex", String.valueOf(pageIndex));
		xmlPropSet.putParam("PageSize", String.valueOf(counts));
		return xmlPropSet.toXml();
	}
	
	/**
	 * Same paging scheme as the company comment list, keyed by MomentsID instead of CompanyID.
	 */
	public String buildMomentCommentListRequest(String momentsId,
			String userId,int pageIndex,int counts){
		XmlPropSet xmlPropSet = new XmlPropSet();
		xmlPropSet.rootName = "MComment_ListInfo";
		xmlPropSet.putParam("MomentsID", momentsId);
		xmlPropSet.putParam("UserID", userId);
		xmlPropSet.putParam("PageIndex", String.valueOf(pageIndex));
		xmlPropSet.putParam("PageSize", String.valueOf(counts));
		return xmlPropSet.toXml();
	}
	
	/**
	 * Same shape as buildMomentCommentListRequest; only the root name differs.
	 */
	public String buildMomentPraiseListRequest(String momentsId,
			String userId,int pageIndex,int counts){
		XmlPropSet xmlPropSet = new XmlPropSet();
		xmlPropSet.rootName = "MPraise_ListInfo";
		xmlPropSet.putParam("MomentsID", momentsId);
		xmlPropSet.putParam("UserID", userId);
		xmlPropSet.putParam("PageIndex", String.valueOf(pageIndex));
		xmlPropSet.putParam("PageSize", String.valueOf(counts));
		return xmlPropSet.toXml();
	}
	
	public String buildCompanyFriendsApplyListRequest(String userId,String companyId){
		XmlPropSet xmlPropSet = new XmlPropSet();
		xmlPropSet.rootName = "Company_Friends_ApplyListInfo";
		xmlPropSet.putParam("UserID", userId);
		xmlPropSet.putParam("CompanyID", companyId);
		return xmlPropSet.toXml();
	}
	
	public String buildFriendsListRequest(String userId,String companyId){
		XmlPropSet xmlPropSet = new XmlPropSet();
		xmlPropSet.rootName = "Friends_ListInfo";
		xmlPropSet.putParam("UserID", userId);
		xmlPropSet.putParam("CompanyID", companyId);
		return xmlPropSet.toXml();
	}
	
	/**
	 * The single argument is sent under UserID, which is the only key in this request.
	 */
	public String buildFriendsCompanyListRequest(String companyId){
		XmlPropSet xmlPropSet = new XmlPropSet();
		xmlPropSet.rootName = "Friends_CompanyListInfo";
		xmlPropSet.putParam("UserID", companyId);
		return xmlPropSet.toXml();
	}
	
	/**
	 * Sends only CompanyID, unlike buildCompanyUserListRequest, which also sends a UserID.
	 */
	public String buildCompanyUserListByIdRequest(String companyId){
		XmlPropSet xmlPropSet = new XmlPropSet();
		xmlPropSet.rootName = "Company_UserListByCompanyID";
		xmlPropSet.putParam("CompanyID", companyId);
		return xmlPropSet.toXml();
	}
	
	public String buildHotTagListRequest(String userId,String companyId){
		XmlPropSet xmlPropSet = new XmlPropSet();
		xmlPropSet.rootName = "HotTag_ListInfo";
		xmlPropSet.putParam("UserID", userId);
		xmlPropSet.putParam("CompanyID", companyId);
		return xmlPropSet.toXml();
	}
	
	/**
	 * Several arguments go under keys other than their names: tag becomes CategoryCID, totalNumber
	 * becomes Ranking and companyFilter becomes IsFriends. region and near keep matching keys.
	 * Only the two page values are numbers.
	 */
	public String buildProductListRequest(String userId,
			String companyId,String productName,String tag,String region,
			String near,String totalNumber,String companyFilter,int pageIndex,int pageSize){
		XmlPropSet xmlPropSet = new XmlPropSet();
		xmlPropSet.rootName = "Product_ListInfo";
		xmlPropSet.putParam("UserID", userId);
		xmlPropSet.putParam("CompanyID", companyId);
		xmlPropSet.putParam("ProductName", productName);
		xmlPropSet.putParam("CategoryCID", tag);
		xmlPropSet.putParam("Region", region);
		xmlPropSet.putParam("Near", near);
		xmlPropSet.putParam("Ranking", totalNumber);
		xmlPropSet.putParam("IsFriends", companyFilter);
		xmlPropSet.putParam("PageIndex", String.valueOf(pageIndex));
		xmlPropSet.putParam("PageSize", String.valueOf(pageSize));
		return xmlPropSet.toXml();
	}
	
	/**
	 * Here name is sent as Tag, tag as Category and region as Location. totalNumber and
	 * companyFilter map to Ranking and IsFriends, as in the product list.
	 */
	public String buildCompanyListRequest(String userId,
			String companyId,String name,String tag,String region,
			String near,String totalNumber,String companyFilter,int pageIndex,int pageSize){
		XmlPropSet xmlPropSet = new XmlPropSet();
		xmlPropSet.rootName = "Company_ListInfo";
		xmlPropSet.putParam("UserID", userId);
		xmlPropSet.putParam("CompanyID", companyId);
		xmlPropSet.putParam("Tag", name);
		xmlPropSet.putParam("Category", tag);
		xmlPropSet.putParam("Location", region);
		xmlPropSet.putParam("Near", near);
		xmlPropSet.putParam("Ranking", totalNumber);
		xmlPropSet.putParam("IsFriends", companyFilter);
		xmlPropSet.putParam("PageIndex", String.valueOf(pageIndex));
		xmlPropSet.putParam("PageSize", String.valueOf(pageSize));
		return xmlPropSet.toXml();
	}
	
	/**
	 * The product id is sent together with the caller's user and company ids.
	 */
	public String buildProductInfoRequest(String productId,String userId,String companyId){
		XmlPropSet xmlPropSet = new XmlPropSet();
		xmlPropSet.rootName = "Product_Info";
		xmlPropSet.putParam("ProductID", productId);
		xmlPropSet.putParam("UserID", userId);
		xmlPropSet.putParam("CompanyID", companyId);
		return xmlPropSet.toXml();
	}
	
	/**
	 * myCompanyId is sent as UserID, companyId as CompanyID, fromFlag as FCompanyID and text as
	 * Detail.
	 */
	public String buildCompanyFriendsAddRequest(String myCompanyId,
			String companyId,String fromFlag,String text){
		XmlPropSet xmlPropSet = new XmlPropSet();
		xmlPropSet.rootName = "Company_Friends_AddInfo";
		xmlPropSet.putParam("UserID", myCompanyId);
		xmlPropSet.putParam("CompanyID", companyId);
		xmlPropSet.putParam("FCompanyID", fromFlag);
		xmlPropSet.putParam("Detail", text);
		return xmlPropSet.toXml();
	}
	
	/**
	 * maxCounts is written in decimal under Max, so 20 becomes "20". tag is sent as KeyWord.
	 */
	public String buildCompanySearchRequest(String type,String tag,int maxCounts){
		XmlPropSet xmlPropSet = new XmlPropSet();
		xmlPropSet.rootName = "Company_Search";
		xmlPropSet.putParam("Type", type);
		xmlPropSet.putParam("KeyWord", tag);
		xmlPropSet.putParam("Max", String.valueOf(maxCounts));
		return xmlPropSet.toXml();
	}
	
	/**
	 * The first argument, myCompanyId, is added last, under CompanyID, after the name, email and
	 * admin code.
	 */
	public String buildRegisterVerificationRequest(String myCompanyId,String companyName,
			String email,String adminCode){
		XmlPropSet xmlPropSet = new XmlPropSet();
		xmlPropSet.rootName = "Register_Verification";
		xmlPropSet.putParam("CompanyName", companyName);
		xmlPropSet.putParam("Email", email);
		xmlPropSet.putParam("AdminCode", adminCode);
		xmlPropSet.putParam("CompanyID", myCompanyId);
		return xmlPropSet.toXml();
	}
	
	/**
	 * myCompanyId is sent under CompanyID, next to the user and moment ids.
	 */
	public String buildCompanyMomentsInfoRequest(String userId,
			String myCompanyId,String momentsId){
		XmlPropSet xmlPropSet = new XmlPropSet();
		xmlPropSet.rootName = "Company_Moments_Info";
		xmlPropSet.putParam("UserID", userId);
		xmlPropSet.putParam("CompanyID", myCompanyId);
		xmlPropSet.putParam("MomentsID", momentsId);
		return xmlPropSet.toXml();
	}
	
	/**
	 * myCompanyId is sent as CompanyID and companyId as FCompanyID. flag is sent unchanged as
	 * State.
	 */
	public String buildCompanyFriendsModifyStateRequest(String userId,
			String myCompanyId, String companyId, String flag){
		XmlPropSet xmlPropSet = new XmlPropSet();
		xmlPropSet.rootName = "Company_Friends_ModifyState";
		xmlPropSet.putParam("UserID", userId);
		xmlPropSet.putParam("CompanyID", myCompanyId);
		xmlPropSet.putParam("FCompanyID", companyId);
		xmlPropSet.putParam("State", flag);
		return xmlPropSet.toXml();
	}
	
	/**
	 * The comment text is sent under the key Detail.
	 */
	public String buildMomentCommentAddRequest(String momentsId,String userId,String companyId,String content){
		XmlPropSet xmlPropSet = new XmlPropSet();
		xmlPropSet.rootName = "MComment_AddInfo";
		xmlPropSet.putParam("MomentsID", momentsId);
		xmlPropSet.putParam("UserID", userId);
		xmlPropSet.putParam("CompanyID", companyId);
		xmlPropSet.putParam("Detail", content);
		return xmlPropSet.toXml();
	}
	
	/**
	 * The argument named companyId is sent as MessageID, and flag as State.
	 */
	public String buildMessageModifyStateRequest(String userId, String companyId, String flag){
		XmlPropSet xmlPropSet = new XmlPropSet();
		xmlPropSet.rootName = "Message_ModifyState";
		xmlPropSet.putParam("UserID", userId);
		xmlPropSet.putParam("MessageID", companyId);
		xmlPropSet.putParam("State", flag);
		return xmlPropSet.toXml();
	}
	
	/**
	 * The only request here without any id, just the two page values.
	 */
	public String buildCategoryAListRequest(int pageIndex, int pageSize) {
		XmlPropSet xmlPropSet = new XmlPropSet();
		xmlPropSet.rootName = "CategoryA_ListInfo";
		xmlPropSet.putParam("PageIndex", String.valueOf(pageIndex));
		xmlPropSet.putParam("PageSize", String.valueOf(pageSize));
		return xmlPropSet.toXml();
	}
	
	/**
	 * cid selects the parent under CategoryAID, and the page values are written in decimal.
	 */
	public String buildCategoryCListRequest(String cid,int pageIndex, int pageSize) {
		XmlPropSet xmlPropSet = new XmlPropSet();
		xmlPropSet.rootName = "CategoryC_ListInfo";
		xmlPropSet.putParam("CategoryAID", cid);
		xmlPropSet.putParam("PageIndex", String.valueOf(pageIndex));
		xmlPropSet.putParam("PageSize", String.valueOf(pageSize));
		return xmlPropSet.toXml();
	}
	
	/**
	 * emails is one string, so several addresses have to be combined by the caller before this
	 * call.
	 */
	public String buildSendEmailRequest(String myCompanyId, String userId, String emails, String content){
		XmlPropSet xmlPropSet = new XmlPropSet();
		xmlPropSet.rootName = "Send_EamilInfo";
		xmlPropSet.putParam("CompanyID", myCompanyId);
		xmlPropSet.putParam("UserID", userId);
		xmlPropSet.putParam("Emails", emails);
		xmlPropSet.putParam("Content", content);
		return xmlPropSet.toXml();
	}
	
	/**
	 * Builds the request from a Product in three parts. First come the scalar fields, with
	 * CategoryBID always sent as an empty string. Next, the remote paths of the pictures are
	 * joined into one comma-separated ProductFile value. Last, the certificates and attributes
	 * become repeated groups added with putParamList. A null picture, certificate or attribute
	 * list leaves an empty ProductFile or an empty group list rather than failing.
	 */
	public String buildProductAddRequest(Product product){
		XmlPropSet xmlPropSet = new XmlPropSet();
		xmlPropSet.rootName = "Product_AddInfo";
		xmlPropSet.putParam("CompanyID", product.getCompanyId());
		xmlPropSet.putParam("UserID", product.getUserId());
		xmlPropSet.putParam("Tag", product.getTag());
		xmlPropSet.putParam("Detail", product.getDetail());
		xmlPropSet.putParam("ProductName", product.getProductName());
		xmlPropSet.putParam("Reference", product.getReference());
		xmlPropSet.putParam("IsAddPost", product.getIsAddPost());
		xmlPropSet.putParam("MDrawing", product.getMdrawing());
		xmlPropSet.putParam("Address", product.getAddress());
		xmlPropSet.putParam("Longitude", product.getLongitude());
		xmlPropSet.putParam("Latitude", product.getLatitude());
		xmlPropSet.putParam("CategoryAID", product.getCategoryAId());
		xmlPropSet.putParam("CategoryBID", "");
		xmlPropSet.putParam("CategoryCID", product.getCategoryCId());
		
		//product pic
		String productFile = "";
		// A comma is appended after every path. For paths "a.jpg" and "b.jpg" the buffer holds
		// "a.jpg,b.jpg,".
		StringBuilder sb = new StringBuilder();
		if (product.getPictureList() != null){
			for (ImageItem item : product.getPictureList() ){
				sb.append(item.getRemotePath());
				sb.append(",");
			}
		}
		// Removes that trailing comma, giving "a.jpg,b.jpg". With no pictures the buffer is empty,
		// the check is skipped, and productFile stays "", which also keeps substring from getting
		// a negative end index.
		if(sb.length() > 0) {
			productFile = sb.substring(0, sb.length() - 1);
		}
		
		//certificate list
		List<Map<String, String>> list1 = new ArrayList<Map<String, String>>();
		if (product.getCertificateList() != null){
			for (Certificate item : product.getCertificateList() ){
				// Each certificate becomes its own map with the keys CertificateFile and
				// CertificateDetail, read straight from the item's remotePath and detail fields.
				Map<String, String> sub = new HashMap<String, String>();
				sub.put("CertificateFile", item.remotePath);
				sub.put("CertificateDetail", item.detail);
				list1.add(sub);
			}
		}
		
		//attribute list
		List<Map<String, String>> list2 = new ArrayList<Map<String, String>>();
		if (product.getAttributeList() != null) {
			for (Attribute item : product.getAttributeList() ){
				// Each attribute becomes a map holding AttributeName and AttributeValue. The list
				// keeps the same order as the product's attribute list.
				Map<String, String> sub = new HashMap<String, String>();
				sub.put("AttributeName", item.name);
				sub.put("AttributeValue", item.value);
				list2.add(sub);
			}
		}
		
		// ProductFile and the two groups are added after all the scalar fields.
		xmlPropSet.putParam("ProductFile", productFile);
		xmlPropSet.putParamList("Certificate", list1);
		xmlPropSet.putParamList("Attribute", list2);
		
		return xmlPropSet.toXml();
	}
	
	/**
	 * Follows the same steps as buildProductAddRequest. Here ProductID identifies the product
	 * instead of CompanyID, and IsAddPost is not sent. Picture joining, the certificate and
	 * attribute groups, and the empty CategoryBID work the same way.
	 */
	public String buildProductModifyRequest(Product product){
		XmlPropSet xmlPropSet = new XmlPropSet();
		xmlPropSet.rootName = "Product_ModifyInfo";
		xmlPropSet.putParam("ProductName", product.getProductName());
		xmlPropSet.putParam("ProductID", product.getProductId());
		xmlPropSet.putParam("UserID", product.getUserId());
		xmlPropSet.putParam("Tag", product.getTag());
		xmlPropSet.putParam("Reference", product.getReference());
		xmlPropSet.putParam("Detail", product.getDetail());
		xmlPropSet.putParam("MDrawing", product.getMdrawing());
		xmlPropSet.putParam("Address", product.getAddress());
		xmlPropSet.putParam("Longitude", product.getLongitude());
		xmlPropSet.putParam("Latitude", product.getLatitude());
		xmlPropSet.putParam("CategoryAID", product.getCategoryAId());
		xmlPropSet.putParam("CategoryBID", "");
		xmlPropSet.putParam("CategoryCID", product.getCategoryCId());
		
		//product pic
		String productFile = "";
		StringBuilder sb = new StringBuilder();
		if (product.getPictureList() != null){
			for (ImageItem item : product.getPictureList() ){
				sb.append(item.getRemotePath());
				sb.append(",");
			}
		}
		// Drops the last comma as in the add request, and an empty picture list gives "".
		if(sb.length() > 0) {
			productFile = sb.substring(0, sb.length() - 1);
		}
		
		//certificate list
		List<Map<String, String>> list1 = new ArrayList<Map<String, String>>();
		if (product.getCertificateList() != null){
			for (Certificate item : product.getCertificateList() ){
				Map<String, String> sub = new HashMap<String, String>();
				sub.put("CertificateFile", item.remotePath);
				sub.put("CertificateDetail", item.detail);
				list1.add(sub);
			}
		}
		
		//attribute list
		List<Map<String, String>> list2 = new ArrayList<Map<String, String>>();
		if (product.getAttributeList() != null) {
			for (Attribute item : product.getAttributeList() ){
				Map<String, String> sub = new HashMap<String, String>();
				sub.put("AttributeName", item.name);
				sub.put("AttributeValue", item.value);
				list2.add(sub);
			}
		}
		
		xmlPropSet.putParam("ProductFile", productFile);
		xmlPropSet.putParamList("Certificate", list1);
		xmlPropSet.putParamList("Attribute", list2);
		
		return xmlPropSet.toXml();
	}
	
	/**
	 * The arguments are not sent under their own names: tag goes to Reputation, reputation to
	 * SCompanyID and userId to SUserID. The four floats are written by String.valueOf, so 4.5f
	 * becomes "4.5" and 4f becomes "4.0".
	 */
	public String buildCompanyCommentAddRequest(String companyId,String tag,String content,
			String reputation,String userId,float one,float two,float three,float four){
		XmlPropSet xmlPropSet = new XmlPropSet();
		xmlPropSet.rootName = "Company_Comment_AddInfo";
		xmlPropSet.putParam("CompanyID", companyId);
		xmlPropSet.putParam("Reputation", tag);
		xmlPropSet.putParam("Detail", content);
		xmlPropSet.putParam("SCompanyID", reputation);
		xmlPropSet.putParam("SUserID", userId);
		xmlPropSet.putParam("CommunicationNum", String.valueOf(one));
		xmlPropSet.putParam("DeliveryTimeNum", String.valueOf(two));
		xmlPropSet.putParam("QualityNum", String.valueOf(three));
		xmlPropSet.putParam("UsingstarsNum", String.valueOf(four));
		return xmlPropSet.toXml();
	}
	
	/**
	 * The tag argument carries the moment id and is sent as MomentsID.
	 */
	public String buildCompanyMomentsDeleteRequest(String companyId,String userId,String tag){
		XmlPropSet xmlPropSet = new XmlPropSet();
		xmlPropSet.rootName = "Company_Moments_Delete";
		xmlPropSet.putParam("CompanyID", companyId);
		xmlPropSet.putParam("UserID", userId);
		xmlPropSet.putParam("MomentsID", tag);
		return xmlPropSet.toXml();
	}
	
	/**
	 * Only the user and product ids are sent.
	 */
	public String buildProductDeleteRequest(String userId,String productId){
		XmlPropSet xmlPropSet = new XmlPropSet();
		xmlPropSet.rootName = "Product_Delete";
		xmlPropSet.putParam("UserID", userId);
		xmlPropSet.putParam("ProductID", productId);
		return xmlPropSet.toXml();
	}
	
	/**
	 * flag is sent as FCompanyID.
	 */
	public String buildCompanyBlackListRequest(String companyId,String flag){
		XmlPropSet xmlPropSet = new XmlPropSet();
		xmlPropSet.rootName = "Company_BlackList";
		xmlPropSet.putParam("CompanyID", companyId);
		xmlPropSet.putParam("FCompanyID", flag);
		return xmlPropSet.toXml();
	}
	
	/**
	 * flag is sent under the key MomentsId, with a lower-case d, unlike the MomentsID key used by
	 * the other moment requests.
	 */
	public String buildPostShieldAddRequest(String companyId, String flag){
		XmlPropSet xmlPropSet = new XmlPropSet();
		xmlPropSet.rootName = "PostShield_Add";
		xmlPropSet.putParam("CompanyID", companyId);
		xmlPropSet.putParam("MomentsId", flag);
		return xmlPropSet.toXml();
	}
	
	/**
	 * tag is sent as MomentsID, next to the report text under Content.
	 */
	public String buildPostReportAddRequest(String companyId,String tag,String content){
		XmlPropSet xmlPropSet = new XmlPropSet();
		xmlPropSet.rootName = "PostReport_Add";
		xmlPropSet.putParam("CompanyID", companyId);
		xmlPropSet.putParam("MomentsID", tag);
		xmlPropSet.putParam("Content", content);
		return xmlPropSet.toXml();
	}
	
	/**
	 * The id goes under UserId, with a lower-case d, where most requests here use UserID.
	 */
	public String buildUserSoftDeleteRequest(String userId) {
		XmlPropSet xmlPropSet = new XmlPropSet();
		xmlPropSet.rootName = "User_SoftDelete";
		xmlPropSet.putParam("UserId", userId);
		return xmlPropSet.toXml();
	}
	
	/**
	 * The arguments go under the other parameter's key: tag is sent as UserId and userId as
	 * IsReceive.
	 */
	public String buildCompanyConfigModifyRequest(String userId, String tag){
		XmlPropSet xmlPropSet = new XmlPropSet();
		xmlPropSet.rootName = "Company_Config_Modify";
		xmlPropSet.putParam("UserId", tag);
		xmlPropSet.putParam("IsReceive", userId);
		return xmlPropSet.toXml();
	}
	
	/**
	 * Builds a body with the root name alone and no parameters.
	 */
	public String buildQuestionnaireTopicRequest(){
		XmlPropSet xmlPropSet = new XmlPropSet();
		xmlPropSet.rootName = "Questionnaire_Topic";
		return xmlPropSet.toXml();
	}
	
	public String buildCompanyMomentsPicInfoRequest(String momentsId){
		XmlPropSet xmlPropSet = new XmlPropSet();
		xmlPropSet.rootName = "Company_Moments_Pic_Info";
		xmlPropSet.putParam("MomentsID", momentsId);
		return xmlPropSet.toXml();
	}
	
	public String buildCompanyPraiseAddRequest(String userId,String myCompanyId,String companyId){
		XmlPropSet xmlPropSet = new XmlPropSet();
		xmlPropSet.rootName = "Company_Praise_AddInfo";
		xmlPropSet.putParam("UserID", userId);
		xmlPropSet.putParam("CompanyID", myCompanyId);
		xmlPropSet.putParam("PCompanyID", companyId);
		return xmlPropSet.toXml();
	}
	
	public String buildCompanyPraiseDeleteRequest(String userId, String myCompanyId, String companyId) {
		XmlPropSet xmlPropSet = new XmlPropSet();
		xmlPropSet.rootName = "Company_Praise_Delete";
		xmlPropSet.putParam("UserID", userId);
		xmlPropSet.putParam("CompanyID", myCompanyId);
		xmlPropSet.putParam("PCompanyID", companyId);
		return xmlPropSet.toXml();
	}
	
	public String buildResetPasswordRequest(String userId, String myCompanyId, String email){
		XmlPropSet xmlPropSet = new XmlPropSet();
		xmlPropSet.rootName = "ResetPassword";
		xmlPropSet.putParam("UserID", userId);
		xmlPropSet.putParam("CompanyID", myCompanyId);
		xmlPropSet.putParam("Email", email);
		return xmlPropSet.toXml();
	}
	
	/**
	 * userId is sent as KeyWord and tag as Max. Max is passed as given, unlike
	 * buildCompanySearchRequest, which converts an int.
	 */
	public String buildCountrySearchRequest(String userId, String tag){
		XmlPropSet xmlPropSet = new XmlPropSet();
		xmlPropSet.rootName = "Country_Search";
		xmlPropSet.putParam("KeyWord", userId);
		xmlPropSet.putParam("Max", tag);
		return xmlPropSet.toXml();
	}
	
	/**
	 * The four arguments map by position: userId to Language, myCompanyId to Address, price to
	 * Latlng and content to Type.
	 */
	public String buildGeocodingRequest(String userId, String myCompanyId, String price, String content){
		XmlPropSet xmlPropSet = new XmlPropSet();
		xmlPropSet.rootName = "Geocoding";
		xmlPropSet.putParam("Language", userId);
		xmlPropSet.putParam("Address", myCompanyId);
		xmlPropSet.putParam("Latlng", price);
		xmlPropSet.putParam("Type", content);
		return xmlPropSet.toXml();
	}
	
	/**
	 * userId is sent as CompanyID and myCompanyId as FCompanyID.
	 */
	public String buildCompanyUnlockBlackListRequest(String userId, String myCompanyId){
		XmlPropSet xmlPropSet = new XmlPropSet();
		xmlPropSet.rootName = "Company_UnlockBlackList";
		xmlPropSet.putParam("CompanyID", userId);
		xmlPropSet.putParam("FCompanyID", myCompanyId);
		return xmlPropSet.toXml();
	}
	
	/**
	 * Each ReportInfo becomes one map in the DataList group, and a null list gives an empty group.
	 * getTotal supplies TopicId, and getScore picks the one answer key added next to it.
	 */
	public String buildQuestionnaireRecordRequest(List<ReportInfo> list) {
		XmlPropSet xmlPropSet = new XmlPropSet();
		xmlPropSet.rootName = "UpLoad_Questionnaire_Record";
		
		List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
		if (list != null){
			for (ReportInfo item : list){
				Map<String, String> map = new HashMap<String, String>();
				map.put("TopicId", String.valueOf(item.getTotal()));
				// A score of 0 adds Level from getPassed, so passed 3 gives Level "3". A score of
				// 1 adds Radio from getTitle, and a score of 2 adds Content from getSummary. Any
				// other score leaves the map holding only TopicId.
				if (item.getScore() == 0) {
					map.put("Level", String.valueOf(item.getPassed()));
				} else if(item.getScore() == 1) {
					map.put("Radio", item.getTitle());
				} else if(item.getScore() == 2) {
					map.put("Content", item.getSummary());
				}
				
				dataList.add(map);
			}
		}
		
		xmlPropSet.putParamList("DataList", dataList);
		return xmlPropSet.toXml();
	}
	
	/**
	 * The commandId argument is sent as CommentID.
	 */
	public String buildMomentCommentDeleteRequest(String commandId, String userId){
		XmlPropSet xmlPropSet = new XmlPropSet();
		xmlPropSet.rootName = "MComment_Delete";
		xmlPropSet.putParam("CommentID", commandId);
		xmlPropSet.putParam("UserID", userId);
		return xmlPropSet.toXml();
	}
	
	/**
	 * The single id is sent under LoginName.
	 */
	public String buildUserHeadImgRequest(String id){
		XmlPropSet xmlPropSet = new XmlPropSet();
		xmlPropSet.rootName = "User_HeadImg";
		xmlPropSet.putParam("LoginName", id);
		return xmlPropSet.toXml();
	}
	
	/**
	 * id is sent as Recipient and version as Type. The page size uses the key Pagesize, with a
	 * lower-case s, where the other requests use PageSize.
	 */
	public String buildNoticeRequest(String id, String version, int pageIndex, int pageSize){
		XmlPropSet xmlPropSet = new XmlPropSet();
		xmlPropSet.rootName = "GetNotice";
		xmlPropSet.putParam("Recipient", id);
		xmlPropSet.putParam("Type", version);
		xmlPropSet.putParam("PageIndex", String.valueOf(pageIndex));
		xmlPropSet.putParam("Pagesize", String.valueOf(pageSize));
		return xmlPropSet.toXml();
	}
}
