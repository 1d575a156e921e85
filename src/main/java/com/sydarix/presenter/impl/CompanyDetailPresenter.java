/*
 * Edits a company's detail form, which holds about text, year, size and type. onLoadStart fills
 * the form from a Company passed as extra data. onLoadEnd sends the four values with the stored
 * company id, user id and company type. On success detailCallback ignores the response, rebuilds a
 * Company from the form, posts it as event 17 and closes the screen after a delay.
 */
package com.sydarix.presenter.impl;

import android.content.Context;

import com.sydarix.R;
import com.sydarix.api.request.ApiRequestBuilder;
import com.sydarix.api.request2.CancelApiRequest;
import com.sydarix.a.session.UserPrefs;
import com.sydarix.callback.ResultCallback;
import com.sydarix.callback2.DismissListener;
import com.sydarix.entity.Company;
import com.sydarix.presenter.LoadView;
import com.sydarix.presenter.base.BasePresenter;
import com.sydarix.view.FormView;

public class CompanyDetailPresenter extends BasePresenter<FormView> implements LoadView {
    public CompanyDetailPresenter(Context context, FormView view) {
        super(context, view);
        // Field initializers run before this body, so detailCallback already exists when it is
        // passed here.
        detailApi = new CancelApiRequest(detailCallback);
    }

    private ResultCallback detailCallback = new ResultCallback() {
        @Override
        public void onSuccess(int statusCode, Object entity) {
            view.hideLoading();
            Company company = new Company();
            company.setAboutUs(view.getAboutUs());
            company.setYear(view.getYear());
            // The form's size becomes scale and its type becomes category, mirroring how
            // onLoadStart reads them.
            company.setScale(view.getSize());
            company.setCategory(view.getType());

            view.postEvent(17, company);
            view.finishDelayed();
        }

        @Override
        public void onFailure(int statusCode, String errorMsg) {
            view.hideLoading();
            view.showDialog(errorMsg);
        }

        @Override
        public void onError(int statusCode, String errorMsg) {
            view.hideLoading();
            view.showDialog(errorMsg);
        }
    };

    DismissListener detailApi;

    @Override
    public void onLoadStart() {
        Object object = view.getExtraData();
        // instanceof is false for null, so a missing extra leaves the form empty.
        if (object instanceof Company) {
            Company company = (Company)object;
            view.setAboutUs(company.getAboutUs());
            view.setYear(company.getYear());
            view.setSize(company.getScale());
            view.setType(company.getCategory());
            view.moveCursorsToEnd();
        }
    }

    @Override
    public void onLoadEnd() {
        view.showToast2(getStringRes(R.string.please_wait));

        detailApi.onCode("ModifyCompanyDetailInfo", 0, ApiRequestBuilder.getInstance()
                .buildCompanyModifyDetailRequest(UserPrefs.getInstance().getCompanyId(),
                        UserPrefs.getInstance().getUserId(), UserPrefs.getInstance().getCompanyType(),
                        view.getAboutUs(), view.getType(), view.getSize(), view.getYear()));
    }
}
