package app.billdata;

import java.util.ArrayList;

import app.energy.data.PromotionDetail;

/**
 * The energy efficiency report of GET_ENERGY_EFFICIENCY_REPORT: its efficiency items and its
 * quarterly usage, each in the order the service sent them.
 */
public final class EfficiencyReport {

    public ArrayList<PromotionDetail> efficiencyData = new ArrayList<>();

    public ArrayList<QuarterlyUsage> quarterlyUsage = new ArrayList<>();
}
