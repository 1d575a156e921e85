/*
 * Builds a product with two uploaded pictures, one certificate and two attributes, then checks
 * fragments of the XML that buildProductAddRequest produces from it.
 */
package com.sydarix.api.request;

import com.sydarix.entity.Attribute;
import com.sydarix.entity.Certificate;
import com.sydarix.entity.ImageItem;
import com.sydarix.entity.Product;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertTrue;

public class ApiRequestBuilderTest {

    @Test
    public void productAddRequestCarriesPicturesCertificatesAndAttributes() {
        // The assertions below expect the remote paths set here, not the local /sdcard paths, in
        // the request.
        ImageItem front = new ImageItem("/sdcard/a.jpg");
        front.setRemotePath("http://h/f/a.jpg");
        ImageItem back = new ImageItem("/sdcard/b.jpg");
        back.setRemotePath("http://h/f/b.jpg");
        Certificate iso = new Certificate("/sdcard/c.jpg", "ISO 9001");
        iso.setRemotePath("http://h/f/c.jpg");
        Product product = new Product();
        product.setProductName("Bag");
        product.setPictureList(Arrays.asList(front, back));
        product.setCertificateList(Arrays.asList(iso));
        product.setAttributeList(Arrays.asList(new Attribute("MOQ", "100"), new Attribute("Price range", "1-2 USD")));

        String xml = ApiRequestBuilder.getInstance().buildProductAddRequest(product);

        assertTrue(xml.contains("<Name>Product_AddInfo</Name>"));
        assertTrue(xml.contains("<ProductName><![CDATA[Bag]]></ProductName>"));
        // Picture URLs are joined with commas in list order, front then back, inside one CDATA
        // section.
        assertTrue(xml.contains("<ProductFile><![CDATA[http://h/f/a.jpg,http://h/f/b.jpg]]></ProductFile>"));
        assertTrue(xml.contains("<CertificateFile><![CDATA[http://h/f/c.jpg]]></CertificateFile>"));
        assertTrue(xml.contains("<CertificateDetail><![CDATA[ISO 9001]]></CertificateDetail>"));
        // Comparing the two indexes checks that attributes keep their list order, MOQ before Price
        // range.
        assertTrue(xml.indexOf("<![CDATA[MOQ]]>") < xml.indexOf("<![CDATA[Price range]]>"));
    }
}
