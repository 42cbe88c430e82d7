/*
 * Checks a form one rule at a time. addRule queues a view id and rule pair with its int
 * parameters. validate then asks the IValidator about each pair in insertion order, stopping and
 * reporting at the first failure, or reporting success once all pass. Checkers read a rule's
 * parameters back through getRuleParams.
 */
package com.dp.android.inputvalidator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Form validation: rules (with int parameters) per view id, checked in the order they were added
 * by the IValidator; the first failure, or success, is reported to the Callback.
 */
public class InputValidator {

    public interface IValidator {
        boolean isValid(InputValidator validator, int viewId, int rule);
    }

    public interface Callback {
        void onValidateSucceed(InputValidator validator);

        void onValidateFailed(InputValidator validator, int viewId, int rule);
    }

    private final IValidator checker;
    private final Callback callback;
    private final List<int[]> order = new ArrayList<int[]>();
    /**
     * Keyed by "viewId/rule"; adding the same pair again replaces its parameters but leaves two
     * entries in order, so that pair is checked twice.
     */
    private final Map<String, Integer[]> params = new LinkedHashMap<String, Integer[]>();

    public InputValidator(IValidator checker, Callback callback) {
        this.checker = checker;
        this.callback = callback;
    }

    public InputValidator addRule(int viewId, int rule, Integer... ruleParams) {
        order.add(new int[]{viewId, rule});
        params.put(viewId + "/" + rule, ruleParams);
        return this;
    }

    public Integer[] getRuleParams(int viewId, int rule) {
        return params.get(viewId + "/" + rule);
    }

    /**
     * With no rules added, the loop does nothing and validation succeeds.
     */
    public boolean validate() {
        for (int[] r : order) {
            if (!checker.isValid(this, r[0], r[1])) {
                callback.onValidateFailed(this, r[0], r[1]);
                return false;
            }
        }
        callback.onValidateSucceed(this);
        return true;
    }
}
