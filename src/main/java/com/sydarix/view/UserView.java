package com.sydarix.view;

import com.sydarix.entity.Attribute;
import com.sydarix.view.base.BaseView;

import java.util.List;

/**
 * Company fields are separate from the user's own. getUser returns Object, so callers cast.
 */
public interface UserView extends BaseView {

    String getUserId();

    String getUserName();

    String getUserJob();

    String getAvatar();

    String getPhone();

    String getEmail();

    String getWebsite();

    String getAddress();

    String getCompanyId();

    String getCompanyName();

    String getCompanyLogo();

    List<Attribute> getAttributes();

    void setRole(int role);

    void setAvatar(String avatar);

    void setName(String name);

    void setBio(String bio);

    void setCompany(String company);

    void setCompanyName(String companyName);

    void setPhone(String phone);

    void setEmail(String email);

    void setWebsite(String website);

    void setAddress(String address);

    void setStatus(int status);

    void setEnabled(boolean enabled);

    void refreshView();

    void clearView();

    void showAttribute(Attribute attr);

    void showAttributes(List<Attribute> attributes);

    void reloadUser();

    Object getUser();

    boolean isEditable();

    boolean isVerified();
}
