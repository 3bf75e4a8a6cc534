/*
 * Adds no callbacks of its own; implementers take on only the BaseView contract.
 */
package com.renremex.catering.ui.find.view;

import com.renremex.catering.common.base.BaseView;

public interface ReportCustomView extends BaseView {
}
