package rules;

import java.util.ArrayList;
import java.util.List;

import validation.FieldValidator;

/**
 * One validation entry of a registration form field: the rules its value must pass.
 */
public final class RegFieldValidationReqModel {
    public List<FieldValidator> rules = new ArrayList<>();
}
