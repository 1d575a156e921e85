/*
 * Joins AddPraiseModel and ResultCallback2 into one type without adding members.
 */
package com.sydarix.api;

import com.sydarix.model.AddPraiseModel;
import com.sydarix.model.ResultCallback2;

public interface ActionRequester extends AddPraiseModel, ResultCallback2 {
}
