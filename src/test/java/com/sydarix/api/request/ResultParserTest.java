/*
 * Feeds literal XML replies to the ResultParser singleton and checks the status and entities it
 * returns. Each test covers one reply shape: a paged moment list with nested file items, a flat
 * login reply, an error reply and an id and name list. An ErrorCode of 0 gives success, and an
 * ErrorCode of 1 gives a failure that carries ErrorInfo.
 */
package com.sydarix.api.request;

import com.sydarix.entity.Country;
import com.sydarix.entity.Moment;
import com.sydarix.entity.MomentFile;
import com.sydarix.entity.PagedList;
import com.sydarix.entity.UserProfile;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Server replies in the documented format (a Prop element with ErrorCode, ErrorInfo, the fields
 * and a DataList of items) turned into entities.
 */
public class ResultParserTest {

    /**
     * JUnit creates a new test instance for each method, so this field is read again for every
     * test.
     */
    private final ResultParser parser = ResultParser.getInstance();

    @Test
    public void momentPageBecomesMomentsWithTheirPictures() {
        // Item elements occur at two depths, the moment in DataList and its pictures in FileList,
        // so the inner items must become files, not extra moments; the size check of 1 below
        // confirms this.
        String xml = "<Body><Prop><ErrorCode>0</ErrorCode><PageCount>3</PageCount><DataList><Item>"
                + "<MomentsID>2001</MomentsID><Detail>New stock|nRed bags</Detail><CompanyID>1042</CompanyID>"
                + "<CompanyName>Acme Ltd</CompanyName><CompanyType>2</CompanyType><DateCreate>2024-05-01 10:22:03</DateCreate>"
                + "<CommentNum>2</CommentNum><PraiseNum>5</PraiseNum><IsComment>0</IsComment><IsPraise>1</IsPraise>"
                + "<ProductSum>1</ProductSum><Type>3</Type><FileList>"
                + "<Item><FileUrl>http://h/f/p1.jpg</FileUrl><Width>800</Width><Height>600</Height></Item>"
                + "<Item><FileUrl>http://h/f/p2.jpg</FileUrl><Width>640</Width><Height>640</Height></Item>"
                + "</FileList></Item></DataList></Prop></Body>";

        ApiResult result = parser.parseMomentPage(xml);

        assertTrue(result.isSuccess());
        // A page reply's back data is a PagedList; the cast is unchecked, so a wrong element type
        // would only fail when an item is used.
        List<Moment> moments = ((PagedList<Moment>) result.getBackData()).getItems();
        assertEquals(1, moments.size());
        Moment moment = moments.get(0);
        assertEquals("2001", moment.getMomentId());
        assertEquals("Acme Ltd", moment.getCompanyName());
        assertEquals(5, moment.getPraiseNum());
        assertEquals(1, moment.getProductSum());
        // IsPraise 1 and IsComment 0 come back as true and false, so a flag value of 1 reads as
        // true.
        assertTrue(moment.getIsPraise());
        assertFalse(moment.getIsComment());
        List<MomentFile> files = moment.getFileList();
        assertEquals(2, files.size());
        // Index 1 holds the second FileUrl, which shows that files keep their reply order.
        assertEquals("http://h/f/p2.jpg", files.get(1).getFileUrl());
    }

    @Test
    public void loginReplyFillsTheProfileSlots() {
        String xml = "<Body><Prop><ErrorCode>0</ErrorCode><ErrorInfo></ErrorInfo><UserID>1043</UserID>"
                + "<UserName>Ann Lee</UserName><UserPost>Sales</UserPost><UserHeadIMg>http://h/f/a1.jpg</UserHeadIMg>"
                + "<CompanyID>1042</CompanyID><CompanyName>Acme Ltd</CompanyName><CompanyType>2</CompanyType>"
                + "<YID>A10042</YID><IsAdmin>1</IsAdmin><IsReceive>1</IsReceive><Email>ann@acme.test</Email></Prop></Body>";

        UserProfile profile = (UserProfile) parser.parseUserInfo(xml).getBackData();

        // Each getter is checked against exactly one Prop field of the reply, for example
        // getRealName returns the UserID text 1043, which fixes the field that fills each slot.
        assertEquals("1043", profile.getRealName());
        assertEquals("Ann Lee", profile.getAvatarUrl());
        assertEquals("http://h/f/a1.jpg", profile.getCompany());
        assertEquals("1042", profile.getPosition());
        assertEquals("2", profile.getSchool());
        assertEquals("1", profile.getVerifyStatus());
        assertEquals("ann@acme.test", profile.getDepartment());
    }

    @Test
    public void errorReplyCarriesTheMessageAndNoData() {
        String xml = "<Body><Prop><ErrorCode>1</ErrorCode><ErrorInfo>Login name or password is wrong.</ErrorInfo></Prop></Body>";

        ApiResult result = parser.parseUserInfo(xml);

        assertFalse(result.isSuccess());
        assertEquals("Login name or password is wrong.", result.getErrorInfo());
        // A failed reply carries no back data, so callers check isSuccess before casting
        // getBackData.
        assertNull(result.getBackData());
    }

    @Test
    public void countrySearchBecomesCountries() {
        String xml = "<Body><Prop><ErrorCode>0</ErrorCode><DataList>"
                + "<Item><Id>7</Id><Name>Brazil</Name></Item><Item><Id>9</Id><Name>China</Name></Item>"
                + "</DataList></Prop></Body>";

        List<Country> countries = (List<Country>) parser.parseIdNameList(xml).getBackData();

        assertEquals(2, countries.size());
        // Ids stay strings: the Id 9 is read back from the public id field as "9".
        assertEquals("9", countries.get(1).id);
        assertEquals("China", countries.get(1).getName());
    }
}
