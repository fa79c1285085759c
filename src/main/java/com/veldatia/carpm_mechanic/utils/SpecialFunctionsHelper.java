package com.veldatia.carpm_mechanic.utils;

import android.content.Context;

import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.dataContracts.carContracts.GarageContract;

import java.util.ArrayList;
import java.util.List;

public class SpecialFunctionsHelper {

    /**
     * Returns the fixed demo list; a null context yields an empty list instead of throwing, unlike
     * the other builders here, which all dereference context.
     */
    public static List<String> getDemoFunctions(Context context) {
        List<String> special_list = new ArrayList<>();
        if (context != null) {
            special_list.add(context.getString(R.string.title_activity_brake_bleeding));
            special_list.add(context.getString(R.string.title_activity_steering_reset));
            special_list.add(context.getString(R.string.title_activity_throttle_reset));
            special_list.add(context.getString(R.string.title_activity_immobilizer_coding));
            special_list.add(context.getString(R.string.title_activity_injector_coding));
        }
        return special_list;
    }


    /**
     * Builds the special-function titles for a make. A make with no case yields an empty list,
     * never null. Some entries are literal English strings rather than resources, so they are not
     * localized and must match the exact text any caller compares against.
     */
    public static List<String> getFunctions(Context context, String selected_make, GarageContract car){

        List<String> special_list = new ArrayList<>();
        // The model name is lower-cased and stripped of all whitespace before matching, so "XC 60"
        // and "xc60" compare equal; a null model name throws here. In this method the value is
        // never read.
        String model = car.getCarModelName().toLowerCase().replaceAll("\\s", "").trim();
        // getCarAge is compared against calendar years below (for example year < 2005), so it is
        // treated as a model year, not an age in years.
        int year = car.getCarAge();

        // Matching is on the lower-cased make with spaces kept, so "rolls royce" and "triumph
        // bikes" need their space; a null make throws. An unknown make hits default and yields an
        // empty list.
        switch (selected_make.toLowerCase()) {

            case "audi":
            case "seat":
            case "skoda":
            case "bentley":
            case "lamborghini":
            case "bugatti":
            case "porsche":
                special_list.add(context.getString(R.string.title_activity_throttle_reset));
                special_list.add(context.getString(R.string.text_dpf_reset));
                special_list.add(context.getString(R.string.title_activity_injector_coding));
                break;

            case "vw":
            case "volkswagen":
                // Literal, unlocalized title; the same text is reused for Renault, Nissan and
                // Ford, so changing it in one place splits the lists.
                special_list.add("DPF monitoring and Regeneration");
                special_list.add("ABS Wheel Speed Test");
                special_list.add(context.getString(R.string.title_activity_throttle_reset));
                special_list.add(context.getString(R.string.text_dpf_reset));
                special_list.add(context.getString(R.string.title_activity_injector_coding));
                break;


            case "renault":
                special_list.add("DPF monitoring and Regeneration");
                special_list.add("Injector Coding");

                break;


            case "mini":
            case "bmw":
            case "rolls royce":
                special_list.add(context.getString(R.string.title_activity_steering_reset));
                special_list.add(context.getString(R.string.title_activity_actuation));
                special_list.add(context.getString(R.string.title_activity_ac_reset));
                break;

            case "daewoo":
                special_list.add(context.getString(R.string.title_oil_change_reset));
                break;


            case "datsun":
            case "dacia":
                special_list.add(context.getString(R.string.title_activity_injector_coding));
                break;

            case "daihatsu":
            case "lexus":
                special_list.add(context.getString(R.string.title_activity_fuel_density_reset));
                special_list.add(context.getString(R.string.title_activity_learning_value_reset));
                special_list.add(context.getString(R.string.title_activity_throttle_reset));
                special_list.add(context.getString(R.string.title_activity_battery_type));
                special_list.add(context.getString(R.string.title_activity_actuation));
                special_list.add(context.getString(R.string.text_engine_control_initialization_all));
                special_list.add(context.getString(R.string.text_engine_control_initialization_partial));
                special_list.add(context.getString(R.string.text_air_fuel_sensor_reset));
                special_list.add(context.getString(R.string.text_crank_time_compensation_reset));
                special_list.add(context.getString(R.string.text_supply_pump_initialization));
                special_list.add(context.getString(R.string.text_reset_memory_kam));
                special_list.add(context.getString(R.string.text_thermal_degradation_value_reset));
                special_list.add(context.getString(R.string.text_mt_installation_reset));
                special_list.add(context.getString(R.string.text_hicm_resistance_learning_value_reset));
                break;


            case "vauxhall":
                special_list.add(context.getString(R.string.title_activity_injector_coding));
                break;


            case "triumph bikes":
            case "triumph":
                special_list.add(context.getString(R.string.title_activity_actuation));
                break;


            case "honda":
                special_list.add(context.getString(R.string.title_activity_ecm_pcm_reset));
                break;
            // GMC adds Cam Retard Monitoring only for years before 2005, for example 2004 but not
            // 2005, then deliberately runs into the Holden case, so it also gets all five Holden
            // entries. Adding a break here would drop them.
            case "gmc":
                if (year < 2005){
                    special_list.add("Cam Retard Monitoring");
                }
                // falls through to the Holden functions

            case "holden":
                special_list.add(context.getString(R.string.title_activity_throttle_reset));
                special_list.add(context.getString(R.string.title_activity_injector_coding));
                special_list.add(context.getString(R.string.text_trans_adaptive_pressure_reset));
                special_list.add(context.getString(R.string.text_trans_adaptive_values_learn));
                special_list.add(context.getString(R.string.title_oil_change_reset));
                break;

            case "chevrolet":
                special_list.add(context.getString(R.string.title_activity_throttle_reset));
                special_list.add(context.getString(R.string.title_activity_injector_coding));
                special_list.add(context.getString(R.string.text_trans_learn_values_reset));
                special_list.add(context.getString(R.string.title_activity_actuation));
                special_list.add(context.getString(R.string.title_activity_fuel_injector_balance));
                special_list.add(context.getString(R.string.title_oil_change_reset));
                break;

            case "isuzu":
                special_list.add(context.getString(R.string.title_activity_actuation));
                break;
            case "mg":
                special_list.add(context.getString(R.string.text_battery_reset));
                special_list.add(context.getString(R.string.text_brakes_reset));
                break;
            case "nissan":
                special_list.add("DPF monitoring and Regeneration");
                special_list.add("Injector Coding");
                break;

            case "pontiac":
            case "buick":
            case "saab":
            case "saturn":
            case "cadillac":
                special_list.add(context.getString(R.string.title_activity_throttle_reset));
                special_list.add(context.getString(R.string.title_activity_injector_coding));
                special_list.add(context.getString(R.string.text_trans_adaptive_pressure_reset));
                special_list.add(context.getString(R.string.text_trans_adaptive_values_learn));
                break;

            case "ford":

                special_list.add(context.getString(R.string.title_activity_steering_reset));
                special_list.add(context.getString(R.string.title_activity_throttle_reset));
                special_list.add(context.getString(R.string.title_activity_brake_bleeding));
                special_list.add(context.getString(R.string.title_activity_calibrate_steering));
                special_list.add(context.getString(R.string.text_reset_kam));
                special_list.add(context.getString(R.string.text_power_balance));
                special_list.add("DPF monitoring and Regeneration");
                break;

            default:
                break;

        }

        return special_list;
    }

    /**
     * The 18 base actuations always appear, in this order. Years before 2012 add the 12
     * body-control entries; a model containing "sx4" adds 6 more. An old SX4 gets 18 + 12 + 6 = 36
     * entries.
     */
    public static List<String> getMsActuationFunctions(Context context, GarageContract car){

        String model = car.getCarModelName().toLowerCase().replaceAll("\\s", "").trim();
        int year = car.getCarAge();

        List<String> special_list = new ArrayList<>();
        special_list.add(context.getString(R.string.text_mil_command));
        special_list.add(context.getString(R.string.text_rpm_control));
        special_list.add(context.getString(R.string.text_radiator_high));
        special_list.add(context.getString(R.string.text_radiator_low));
        special_list.add(context.getString(R.string.text_fuel_pump));
        special_list.add(context.getString(R.string.text_fuel_pressure_regulator));
        special_list.add(context.getString(R.string.text_glow_indicator));
        special_list.add(context.getString(R.string.text_glow_plug));
        special_list.add(context.getString(R.string.text_svs_light));
        special_list.add(context.getString(R.string.text_water_fuel_light));
        special_list.add(context.getString(R.string.text_oil_pressure_light));
        special_list.add(context.getString(R.string.text_fuel_flow_actuator));
        special_list.add(context.getString(R.string.text_fuel_injector_1));
        special_list.add(context.getString(R.string.text_fuel_injector_2));
        special_list.add(context.getString(R.string.text_fuel_injector_3));
        special_list.add(context.getString(R.string.text_fuel_injector_4));
        special_list.add(context.getString(R.string.text_egr_valve));
        special_list.add(context.getString(R.string.text_boost_pressure_solenoid));

        if (year < 2012) {
            special_list.add(context.getString(R.string.text_hazard_warning_light));
            special_list.add(context.getString(R.string.text_interior_light));
            special_list.add(context.getString(R.string.text_door_lock_unlock));
            special_list.add(context.getString(R.string.text_dead_lock_unlock));
            special_list.add(context.getString(R.string.text_rear_end_door_opener));
            special_list.add(context.getString(R.string.text_warning_buzzer));
            special_list.add(context.getString(R.string.text_rear_wiper));
            special_list.add(context.getString(R.string.text_alarm));
            special_list.add(context.getString(R.string.text_rear_defogger));
            special_list.add(context.getString(R.string.text_horn));
            special_list.add(context.getString(R.string.text_siren_indicator_lamp));
            special_list.add(context.getString(R.string.text_rear_demystifier));
        }

        // contains, not equals, so any model whose stripped name includes "sx4" qualifies, such as
        // "marutisx4".
        if (model.contains("sx4")){
            special_list.add(context.getString(R.string.text_glow_plug_relay));
            special_list.add(context.getString(R.string.text_radiator_cool_fan_high));
            special_list.add(context.getString(R.string.text_radiator_cool_fan_low));
            special_list.add(context.getString(R.string.text_radiator_sub_fan));
            special_list.add(context.getString(R.string.text_ac_new));
            special_list.add(context.getString(R.string.text_inlet_throttle_valve));
        }

        return special_list;

    }

    public static List<String> getToyActuationFunctions( Context context) {
        List<String> special_list = new ArrayList<>();
        special_list.add(context.getString(R.string.text_injector_volume));
        special_list.add(context.getString(R.string.text_ac_cut_signal));
        special_list.add(context.getString(R.string.text_fuel_pump_control));
        special_list.add(context.getString(R.string.text_purge_vsv1));
        special_list.add(context.getString(R.string.text_purge_vsv2));
        special_list.add(context.getString(R.string.text_vvt_control));
        special_list.add(context.getString(R.string.text_fuel_cut_idling));
        special_list.add(context.getString(R.string.text_te1));
        special_list.add(context.getString(R.string.text_iac));
        special_list.add(context.getString(R.string.text_egr_duty));
        special_list.add(context.getString(R.string.text_fuel_pressure_regulator));
        special_list.add(context.getString(R.string.text_variable_intake));
        special_list.add(context.getString(R.string.text_vapor_pre_evap));
        special_list.add(context.getString(R.string.text_purge_cut));
        special_list.add(context.getString(R.string.text_exhaust_gas));
        special_list.add(context.getString(R.string.text_intake_air_control));
        special_list.add(context.getString(R.string.text_air_bleed_control));
        special_list.add(context.getString(R.string.text_auto_oil_supply));
        special_list.add(context.getString(R.string.text_turbo_boost));
        special_list.add(context.getString(R.string.text_super_charger));
        special_list.add(context.getString(R.string.text_elec_cooling));
        special_list.add(context.getString(R.string.text_iavc));

        return special_list;
    }

    public static List<String> getChActuationFunctions(Context context) {

        List<String> special_list = new ArrayList<>();
        special_list.add(context.getString(R.string.text_auto_start_stop));
        special_list.add(context.getString(R.string.text_compressor_clutch_relay));
        special_list.add(context.getString(R.string.text_cooling_fan));
        special_list.add(context.getString(R.string.text_coolant_pump_clutch));
        special_list.add(context.getString(R.string.text_fuel_pump_relay));
        special_list.add(context.getString(R.string.text_generator_l_terminal));
        special_list.add(context.getString(R.string.text_mil_lamp));
        special_list.add(context.getString(R.string.text_starter_relay));

        special_list.add(context.getString(R.string.text_clutch_pedal_position_learn));
        special_list.add(context.getString(R.string.text_gear_selector_n_position_learn));
        special_list.add(context.getString(R.string.text_throttle_position_learn));
        special_list.add(context.getString(R.string.text_brake_pedal_position_sensor_learn));

        special_list.add(context.getString(R.string.text_ambient_air_temperature_calculation_reset));
        special_list.add(context.getString(R.string.text_baro_pressure_sensor_reset));
        special_list.add(context.getString(R.string.text_catalyst_reset));
        special_list.add(context.getString(R.string.text_crankshaft_position_reluctor_ring_learned_values_reset));
        special_list.add(context.getString(R.string.text_dpf_reset));
        special_list.add(context.getString(R.string.text_fuel_injection_small_quantity_learning_odometer_reset));
        special_list.add(context.getString(R.string.text_fuel_trim_reset));
        special_list.add(context.getString(R.string.text_high_pressure_fuel_correction_reset));
        special_list.add(context.getString(R.string.text_nox_catalyst_absorber_data_reset));
        special_list.add(context.getString(R.string.text_nox_catalyst_adsorber_reset));
        special_list.add(context.getString(R.string.text_nox_catalyst_reset));
        special_list.add(context.getString(R.string.text_nox_sensor1_reset));
        special_list.add(context.getString(R.string.text_nox_sensor2_reset));
        special_list.add(context.getString(R.string.text_reductant_system_data_reset));
        special_list.add(context.getString(R.string.text_reductant_fluid_tank_level_reset));

        return special_list;
    }

    /**
     * Actuation is offered for the listed models at any year, or for any model from 2010 on. The
     * ten reset entries depend on the year alone, so a 2012 car of an unlisted model gets 1 + 10 =
     * 11 entries.
     */
    public static List<String> getVolvoFunctions(Context context, GarageContract car){
        List<String> special_list = new ArrayList<>();

        String model = car.getCarModelName().toLowerCase().replaceAll("\\s", "").trim();
        int year = car.getCarAge();
        // The "volvoxc.." checks only match when the stored model name itself starts with the
        // make, because the stored string is used as is apart from lower-casing and stripping
        // spaces.
        if (model.contains("volvoxc40") || model.contains("volvoxc60") || model.contains("volvoxc90") ||model.contains("s80") ||model.contains("v60") ||model.contains("s60") ||model.contains("v90") || year >= 2010) {
            special_list.add(context.getString(R.string.title_activity_actuation));
        }

        if (year >= 2010){
            special_list.add(context.getString(R.string.text_reset_fuel_adaptation_values));
            special_list.add(context.getString(R.string.text_reset_oil_level_sensor));
            special_list.add(context.getString(R.string.text_adaptation_of_neutral_position_sensor));
            special_list.add(context.getString(R.string.text_checking_injectors));
            special_list.add(context.getString(R.string.text_reset_air_fuel_ratio));
            special_list.add(context.getString(R.string.text_resetting_adaptation_for_rear_heated_o2_sensor_regulation));
            special_list.add(context.getString(R.string.text_cylinder_balance_reset));
            special_list.add(context.getString(R.string.text_reset_throttle_adaptation));
            special_list.add(context.getString(R.string.text_reset_neutral_position_sensor));
            special_list.add(context.getString(R.string.text_service_reminder_reset));
        }
        return special_list;
    }

    /**
     * Unlike the other builders, this one checks the model name for null and empty and returns an
     * empty list for either. The listed models take the first block whatever the year; only other
     * models from 2010 on get the second block, so the two never combine.
     */
    public static List<String> getVolvoActuationFunctions(Context context, GarageContract car){
        List<String> special_list = new ArrayList<>();

        String model = car.getCarModelName();
        if (model != null && !model.isEmpty()) {
            model = model.toLowerCase().replaceAll("\\s", "").trim();
            int year = car.getCarAge();

            // The first three names must match exactly, while s80, v60, s60 and v90 match anywhere
            // in the name. So "volvoxc60d4" fails while "volvos60d4" passes.
            if (model.equalsIgnoreCase("volvoxc40") || model.equalsIgnoreCase("volvoxc60") || model.equalsIgnoreCase("volvoxc90") ||model.contains("s80") ||model.contains("v60") ||model.contains("s60") ||model.contains("v90")) {
                special_list.add(context.getString(R.string.text_throttle_valve_0));
                special_list.add(context.getString(R.string.text_throttle_valve_20));
                special_list.add(context.getString(R.string.text_throttle_valve_60));
                special_list.add(context.getString(R.string.text_throttle_valve_80));
                special_list.add(context.getString(R.string.text_turbo_control_valve));
                special_list.add(context.getString(R.string.text_ac_relay));
                special_list.add(context.getString(R.string.text_evap_purge_valve));
                special_list.add(context.getString(R.string.text_engine_cooling_fan_20));
                special_list.add(context.getString(R.string.text_engine_cooling_fan_40));
                special_list.add(context.getString(R.string.text_engine_cooling_fan_60));
                special_list.add(context.getString(R.string.text_engine_cooling_fan_80));
            }else if (year >= 2010) {
                special_list.add(context.getString(R.string.text_engine_cooling_fan_0));
                special_list.add(context.getString(R.string.text_engine_cooling_fan_50));
                special_list.add(context.getString(R.string.text_engine_cooling_fan_100));
                special_list.add(context.getString(R.string.text_evap_valve));
                special_list.add(context.getString(R.string.text_ac_relay_inactive));
                special_list.add(context.getString(R.string.text_ac_relay_active));
                special_list.add(context.getString(R.string.text_ac_compressor_0));
                special_list.add(context.getString(R.string.text_ac_compressor_50));
                special_list.add(context.getString(R.string.text_ac_compressor_100));
                special_list.add(context.getString(R.string.text_throttle_valve_0));
                special_list.add(context.getString(R.string.text_throttle_valve_50));
                special_list.add(context.getString(R.string.text_throttle_valve_100));
                special_list.add(context.getString(R.string.text_turbocharger_control_valve_0));
                special_list.add(context.getString(R.string.text_turbocharger_control_valve_100));
                special_list.add(context.getString(R.string.text_evap_emission_control_regenerative_valve));
                special_list.add(context.getString(R.string.text_exhaust_camshaft_control));
                special_list.add(context.getString(R.string.text_leakage_detection_valve_enable));
                special_list.add(context.getString(R.string.text_supercharger_clutch_0));
                special_list.add(context.getString(R.string.text_supercharger_clutch_70));
                special_list.add(context.getString(R.string.text_supercharger_bypass_valve_0));
                special_list.add(context.getString(R.string.text_supercharger_bypass_valve_100));
                special_list.add(context.getString(R.string.text_mil_lamp_inactive));
                special_list.add(context.getString(R.string.text_mil_lamp_active));
                special_list.add(context.getString(R.string.text_engine_oil_pump_0));
                special_list.add(context.getString(R.string.text_engine_oil_pump_50));
                special_list.add(context.getString(R.string.text_engine_oil_pump_80));
            }
        }
        return special_list;
    }

    public static List<String> getTataActuationPetrolFunctions( Context context) {
        List<String> special_list = new ArrayList<>();
        special_list.add(context.getString(R.string.text_condensor_fan));
        special_list.add(context.getString(R.string.text_radiator_fan));
        special_list.add(context.getString(R.string.text_ac_compressor_relay));
        special_list.add(context.getString(R.string.text_fuel_pump_relay));
        special_list.add(context.getString(R.string.text_canister_purge_valve));
        special_list.add(context.getString(R.string.text_ignition_coil_a));
        special_list.add(context.getString(R.string.text_ignition_coil_b));
        special_list.add(context.getString(R.string.text_ignition_coil_c));
        special_list.add(context.getString(R.string.text_injector_1));
        special_list.add(context.getString(R.string.text_injector_2));
        special_list.add(context.getString(R.string.text_injector_3));
        special_list.add(context.getString(R.string.text_starter_relay_1));
        special_list.add(context.getString(R.string.text_starter_relay_2));
        special_list.add(context.getString(R.string.text_throttle_valve));
        special_list.add(context.getString(R.string.text_dump_valve));
        special_list.add(context.getString(R.string.text_wastegate_valve));
        return special_list;
    }
    public static List<String> getTataActuationDieselFunctions( Context context) {
        List<String> special_list = new ArrayList<>();
        special_list.add(context.getString(R.string.text_ac_command));
        special_list.add(context.getString(R.string.text_fan_command_low_speed));
        special_list.add(context.getString(R.string.text_fan_command_high_speed));
        special_list.add(context.getString(R.string.text_lp_fuel_pump));
        special_list.add(context.getString(R.string.text_rpm_on_dashboard));
        special_list.add(context.getString(R.string.text_glow_plug));
        special_list.add(context.getString(R.string.text_heated_o2_sensor));
        special_list.add(context.getString(R.string.text_svs_lamp));
        special_list.add(context.getString(R.string.text_mil_lamp));
        special_list.add(context.getString(R.string.text_fuel_pressure_regulator));
        return special_list;
    }

    /**
     * Injector coding and oil change reset always come first and throttle idle learn always comes
     * last. An Astra of exactly 2003 adds program variant configuration, and years 2003 to 2009
     * inclusive add two learned-value resets. A 2003 Astra gets 2 + 1 + 2 + 1 = 6 entries.
     */
    public static List<String> getOpelFunctions(Context context, GarageContract car){
        List<String> special_list = new ArrayList<>();

        String model = car.getCarModelName().toLowerCase().replaceAll("\\s", "").trim();
        int year = car.getCarAge();

        special_list.add(context.getString(R.string.title_activity_injector_coding));
        special_list.add(context.getString(R.string.title_oil_change_reset));
        if (model.contains("astra") && year == 2003){
            special_list.add(context.getString(R.string.text_program_variant_configuration));
        }

        if (year >= 2003 && year <= 2009){
            special_list.add(context.getString(R.string.text_reset_learned_values));
            special_list.add(context.getString(R.string.text_reset_o2_sensor_loop_learned_values));
        }

        special_list.add(context.getString(R.string.text_electronic_throttle_idle_learn));
        return special_list;
    }

    public static List<String> getOpelProgramVariantConfigFunctions(Context context) {
        List<String> special_list = new ArrayList<>();
        special_list.add(context.getString(R.string.text_cruise_control));
        special_list.add(context.getString(R.string.text_ac));
        special_list.add(context.getString(R.string.text_vehicle_dynamics));
        return special_list;
    }

    public static List<String> getJaguarFunctions(Context context, GarageContract car){
        List<String> special_list = new ArrayList<>();
        String model = car.getCarModelName().toLowerCase().replaceAll("\\s", "").trim();
        int year = car.getCarAge();

        // Both spellings "ftype" and "f-type" are checked because only whitespace is stripped, so
        // a hyphen survives. Matching requires year 2014 exactly.
        if ((model.contains("xf") || model.contains("ftype") || model.contains("f-type")) && year==2014){
            special_list.add(context.getString(R.string.title_activity_steering_reset));
        }
        // "xf" is matched as a substring, so names like "xfr" also qualify; the year must be
        // exactly 2012.
        if (model.contains("xf") && year == 2012){
            special_list.add(context.getString(R.string.text_throttle_valve_actuator_adaptation));
        }
        return special_list;
    }

    public static List<String> getBydFunctions(Context context, GarageContract car){
        List<String> special_list = new ArrayList<>();
        int year = car.getCarAge();

        // Only a year of exactly 2017 gets actuation; any other year yields an empty list.
        if (year == 2017){
            special_list.add(context.getString(R.string.title_activity_actuation));
        }
        return special_list;
    }

    public static List<String> getIsuzuActuationFunctions(Context context){
        List<String> special_list = new ArrayList<>();
        special_list.add(context.getString(R.string.text_fuel_pump_relay));
        special_list.add(context.getString(R.string.text_electronic_throttle_test));
        special_list.add(context.getString(R.string.text_ac_relay_test));
        special_list.add(context.getString(R.string.text_alternator_terminal));
        special_list.add(context.getString(R.string.text_cooling_fan));
        special_list.add(context.getString(R.string.text_evap_purge_solenoid));
        special_list.add(context.getString(R.string.text_engine_speed_control));
        special_list.add(context.getString(R.string.text_starter_relay_test));
        special_list.add(context.getString(R.string.text_fuel_injector_cut_off_test));
        special_list.add(context.getString(R.string.text_fuel_pressure_control_test));
        special_list.add(context.getString(R.string.text_pre_injection_control));
        special_list.add(context.getString(R.string.text_injection_timing_control));
        special_list.add(context.getString(R.string.text_injection_force_drive));
        special_list.add(context.getString(R.string.text_cylinder_balance_test));
        special_list.add(context.getString(R.string.text_intake_throttle_solenoid_control));
        special_list.add(context.getString(R.string.text_egr_solenoid_valve_control));
        special_list.add(context.getString(R.string.text_swirl_solenoid_valve_control));
        special_list.add(context.getString(R.string.text_turbo_solenoid_control));
        special_list.add(context.getString(R.string.text_glow_plug_control));
        special_list.add(context.getString(R.string.text_glow_plug_lamp_test));
        special_list.add(context.getString(R.string.text_mil_lamp_test));
        special_list.add(context.getString(R.string.text_service_warning_lamp));
        return special_list;
    }

    public static List<String> getBydActuationFunctions(Context context){
        List<String> special_list = new ArrayList<>();
        special_list.add(context.getString(R.string.text_mil_lamp));
        special_list.add(context.getString(R.string.text_fuel_pump));
        special_list.add(context.getString(R.string.text_ac_clutch));
        special_list.add(context.getString(R.string.text_cooling_fan_relay));
        special_list.add(context.getString(R.string.text_stepper_motor));
        special_list.add(context.getString(R.string.text_fuel_pump_relay_short_term_adjustment));
        special_list.add(context.getString(R.string.text_service_soon_indicator));
        return special_list;
    }

    /**
     * The four base entries are always present. Only a model containing "cts" with year exactly
     * 2019 adds seven more, giving 11.
     */
    public static List<String> getCadillacFunctions(Context context, GarageContract car){
        List<String> special_list = new ArrayList<>();
        special_list.add(context.getString(R.string.title_activity_throttle_reset));
        special_list.add(context.getString(R.string.title_activity_injector_coding));
        special_list.add(context.getString(R.string.text_trans_adaptive_pressure_reset));
        special_list.add(context.getString(R.string.text_trans_adaptive_values_learn));

        String model = car.getCarModelName().toLowerCase().replaceAll("\\s", "").trim();
        int year = car.getCarAge();

        if (model.contains("cts") && year == 2019){
            special_list.add(context.getString(R.string.text_brake_pedal_position_sensor_learn));
            special_list.add(context.getString(R.string.text_heated_o2_sensor_heater_learn));
            special_list.add(context.getString(R.string.text_idle_learn));
            special_list.add(context.getString(R.string.text_fuel_rail_pressure_relief_valve_learn));
            special_list.add(context.getString(R.string.text_remote_vehicle_start_disable_history_reset));
            special_list.add(context.getString(R.string.text_evap_service_bay_test));
            special_list.add(context.getString(R.string.title_activity_actuation));
        }
        return special_list;
    }

    public static List<String> getSaturnFunctions(Context context, GarageContract car){
        List<String> special_list = new ArrayList<>();
        special_list.add(context.getString(R.string.title_activity_throttle_reset));
        special_list.add(context.getString(R.string.title_activity_injector_coding));
        special_list.add(context.getString(R.string.text_trans_adaptive_pressure_reset));
        special_list.add(context.getString(R.string.text_trans_adaptive_values_learn));

        String model = car.getCarModelName().toLowerCase().replaceAll("\\s", "").trim();
        int year = car.getCarAge();

        // Only a model containing "aura" with year exactly 2010 adds these two, giving 6 entries
        // instead of 4.
        if (model.contains("aura") && year == 2010){
            special_list.add(context.getString(R.string.text_rvs_display_history_reset));
            special_list.add(context.getString(R.string.title_activity_actuation));
        }
        return special_list;
    }

    public static List<String> getCadillacActuationFunctions(Context context){
        List<String> special_list = new ArrayList<>();
        special_list.add(context.getString(R.string.text_supercharger_bypass_solenoid_valve));
        special_list.add(context.getString(R.string.text_starter_relay));
        special_list.add(context.getString(R.string.text_mil_lamp));
        special_list.add(context.getString(R.string.text_ignition_timing));
        special_list.add(context.getString(R.string.text_engine_oil_pressure_valve));
        special_list.add(context.getString(R.string.text_generator_l_terminal));
        return special_list;
    }

    public static List<String> getSaturnActuationFunctions(Context context){
        List<String> special_list = new ArrayList<>();
        special_list.add(context.getString(R.string.text_ac_relay));
        special_list.add(context.getString(R.string.text_cooling_fan_relay));
        special_list.add(context.getString(R.string.text_spark_retard));
        special_list.add(context.getString(R.string.text_idle_spark));
        special_list.add(context.getString(R.string.text_throttle_position));
        return special_list;
    }

    /**
     * The seven base entries come first. The model branch is exclusive: ciaz or ertiga wins, so a
     * name containing both "ciaz" and "sx4" gets only the brake sensor entry.
     */
    public static List<String> getSuzukiFunctions(Context context, GarageContract car){
        List<String> special_list = new ArrayList<>();
        special_list.add(context.getString(R.string.title_activity_immobilizer_coding));
        special_list.add(context.getString(R.string.title_activity_injector_coding));
        special_list.add(context.getString(R.string.title_activity_abs_bleeding));
        special_list.add(context.getString(R.string.text_initialize_maf_sensor));
        special_list.add(context.getString(R.string.text_initialize_af_sensor));
        special_list.add(context.getString(R.string.text_initialize_flywheel_data));
        special_list.add(context.getString(R.string.text_initialize_rail_pressure_sensor));

		int year = car.getCarAge();

		String model = car.getCarModelName().toLowerCase().replaceAll("\\s", "").trim();
		if (model.contains("ciaz") || model.contains("ertiga")) {
            special_list.add(context.getString(R.string.text_brake_sensor_zero));
        }
		else if (model.contains("sx4")){
            special_list.add(context.getString(R.string.text_injector_calibration_code));
            special_list.add(context.getString(R.string.text_replace_inlet_throttle_valve));
            special_list.add(context.getString(R.string.text_replace_egr_valve));
        }
		// 2011 and earlier get airbag clear plus actuation; 2012 and later get the diesel
		// actuation entry instead, so exactly one actuation variant is listed.
		if (year <= 2011) {
            special_list.add(context.getString(R.string.text_clear_airbag_information_stored));
            special_list.add(context.getString(R.string.title_activity_actuation));
        } else {
            special_list.add(context.getString(R.string.text_actuation_diesel));
        }

        // Literal, unlocalized titles, appended after the year-based entries and before the
        // maintenance schedule.
        special_list.add("Throttle Body Calibration");
        special_list.add("ABS Wheel Speed Test");
        special_list.add(context.getString(R.string.text_maintenance_schedule));
        return special_list;
    }

    public static List<String> getNewSuzukiHydraulicControlTestFunctions(Context context){
        List<String> special_list = new ArrayList<>();
        special_list.add(context.getString(R.string.text_depressurization));
        special_list.add(context.getString(R.string.text_pressurization));
        return special_list;
    }

    public static List<String> getOldSuzukiHydraulicControlTestFunctions(Context context){
        List<String> special_list = new ArrayList<>();
        special_list.add(context.getString(R.string.text_depressurization));
        return special_list;
    }

    /**
     * Shared by Hyundai and Kia, distinguished by the car's own make name rather than by a make
     * parameter. The last two entries are always appended at the end whatever the model.
     */
    public static List<String> getHyundaiFunctions(Context context, GarageContract car){
        List<String> special_list = new ArrayList<>();
        special_list.add(context.getString(R.string.title_activity_brake_bleeding));
        special_list.add(context.getString(R.string.title_activity_steering_reset));
        special_list.add(context.getString(R.string.title_activity_throttle_reset));
        special_list.add(context.getString(R.string.title_activity_immobilizer_coding));
        special_list.add(context.getString(R.string.title_activity_injector_coding));
        special_list.add(context.getString(R.string.text_longitudinal_g_sensor_calibration));

        // getCarMakeName must not be null or this throws.
        String make = car.getCarMakeName().toLowerCase().replaceAll("\\s", "").trim();
        String model = car.getCarModelName().toLowerCase().replaceAll("\\s", "").trim();
        int year = car.getCarAge();
        if (make.equalsIgnoreCase("kia")) {
            special_list.add(context.getString(R.string.text_reset_ecu_adaptation));

            // The model was already lower-cased, so equalsIgnoreCase against "Seltos" works the
            // same as an exact lower-case comparison.
            if ((model.equalsIgnoreCase("Seltos") || model.equalsIgnoreCase("Sonet")) && year >= 2020){
                special_list.add(context.getString(R.string.title_dpf_regen_manual_steps));
            }

            if(model.equalsIgnoreCase("seltos") || model.equalsIgnoreCase("kiasoul") || model.equalsIgnoreCase("kiasoul2")){
                // This removes by exact text, so it only has an effect if a string already in the
                // list is exactly "Electronic Throttle\nReset" with that newline. If the throttle
                // reset resource text differs, nothing is removed and both throttle entries stay.
                special_list.remove("Electronic Throttle\nReset");
                special_list.add("Throttle Calibration");
            }
        }

        // The i20 branch and the creta/cantus/ix25 branch are exclusive, and i20 is checked first.
        if (model.contains("i20")){
            special_list.add(context.getString(R.string.text_eps_recognition));
        }
        else if (model.contains("creta") || model.contains("cantus") || model.contains("ix25")){
            special_list.add(context.getString(R.string.text_abs_actuation));

            special_list.add(context.getString(R.string.text_fuel_leakage_test));
            special_list.add(context.getString(R.string.text_abs_hcu_air_bleeding));
            special_list.add(context.getString(R.string.text_abs_sas_calibration));
            special_list.add(context.getString(R.string.text_eps_asp_calibration));
        }


        special_list.add(context.getString(R.string.text_fuel_system_priming));
        special_list.add(context.getString(R.string.text_maintenance_schedule));

        return special_list;
    }

    public static List<String> getHyundaiActuationFunctions(Context context) {
        List<String> special_list = new ArrayList<>();
        special_list.add(context.getString(R.string.text_inlet_valve_left_front));
        special_list.add(context.getString(R.string.text_inlet_valve_right_front));
        special_list.add(context.getString(R.string.text_inlet_valve_left_rear));
        special_list.add(context.getString(R.string.text_inlet_valve_right_rear));
        special_list.add(context.getString(R.string.text_outlet_valve_left_front));
        special_list.add(context.getString(R.string.text_outlet_valve_right_front));
        special_list.add(context.getString(R.string.text_outlet_valve_left_rear));
        special_list.add(context.getString(R.string.text_outlet_valve_right_rear));

        return special_list;
    }


    public static List<String> getTriumphActuationFunctions(Context context){
        List<String> special_list = new ArrayList<String>();
        special_list.add(context.getString(R.string.text_tachometer));
        special_list.add(context.getString(R.string.text_radiator_fan));
        special_list.add(context.getString(R.string.text_fuel_pump));
        special_list.add(context.getString(R.string.text_purge_valve));
        special_list.add(context.getString(R.string.text_sia_valve));
        special_list.add(context.getString(R.string.text_headlamp));
        return special_list;
    }

    public static List<String> getFuelInjectorBalanceFunctions(Context context){
        List<String> special_list = new ArrayList<>();
        special_list.add(context.getString(R.string.text_injector_1_balance));
        special_list.add(context.getString(R.string.text_injector_2_balance));
        special_list.add(context.getString(R.string.text_injector_3_balance));
        special_list.add(context.getString(R.string.text_injector_4_balance));

        return special_list;
    }

    /**
     * The fourteen base entries plus the literal ABS test are always present. Each model test
     * below is separate, so only one matching rule is needed to add the DPF entry; the names
     * listed do not overlap, so it is added at most once.
     */
    public static List<String> getToyotaFunctions(Context context, GarageContract car){
        List<String> special_list = new ArrayList<>();
        special_list.add(context.getString(R.string.title_activity_fuel_density_reset));
        special_list.add(context.getString(R.string.title_activity_learning_value_reset));
        special_list.add(context.getString(R.string.title_activity_throttle_reset));
        special_list.add(context.getString(R.string.title_activity_battery_type));
        special_list.add(context.getString(R.string.title_activity_actuation));
        special_list.add(context.getString(R.string.text_engine_control_initialization_all));
        special_list.add(context.getString(R.string.text_engine_control_initialization_partial));
        special_list.add(context.getString(R.string.text_air_fuel_sensor_reset));
        special_list.add(context.getString(R.string.text_crank_time_compensation_reset));
        special_list.add(context.getString(R.string.text_supply_pump_initialization));
        special_list.add(context.getString(R.string.text_reset_memory_kam));
        special_list.add(context.getString(R.string.text_thermal_degradation_value_reset));
        special_list.add(context.getString(R.string.text_mt_installation_reset));
        special_list.add(context.getString(R.string.text_hicm_resistance_learning_value_reset));
        special_list.add("ABS Wheel Speed Test");

        int year = car.getCarAge();
        String model = car.getCarModelName().toLowerCase().replaceAll("\\s", "").trim();

        // These names are compared exactly after whitespace removal, so "Land Cruiser" becomes
        // "landcruiser" and matches, while "landcruiser200" does not match here and is handled by
        // its own 2015 threshold.
        if ((model.equalsIgnoreCase("innovacrysta") || model.equalsIgnoreCase("innova") ||
                model.equalsIgnoreCase("toyotainnovacrysta") ||
                model.equalsIgnoreCase("toyotainnova") ||
                model.equalsIgnoreCase("landcruiser"))  && year >= 2020){
            special_list.add(context.getString(R.string.title_dpf_regen_manual_steps));
        }

        if (model.equalsIgnoreCase("hiacevan") && year >= 2019){
            special_list.add(context.getString(R.string.title_dpf_regen_manual_steps));
        }

        if ((model.equalsIgnoreCase("toyotafortuner") || model.equalsIgnoreCase("fortuner")) && year >= 2018){
            special_list.add(context.getString(R.string.title_dpf_regen_manual_steps));
        }

        if (model.equalsIgnoreCase("toyotalandcruiser200") && year >= 2015){
            special_list.add(context.getString(R.string.title_dpf_regen_manual_steps));
        }

        if (model.equalsIgnoreCase("toyotalandcruiserprado") && year >= 2010){
            special_list.add(context.getString(R.string.title_dpf_regen_manual_steps));
        }
        return special_list;
    }

    /**
     * Eight base entries, the last a literal unlocalized title. The Ace family adds the DPF entry
     * only from 2020 on.
     */
    public static List<String> getTataFunctions(Context context, GarageContract car){
        List<String> special_list = new ArrayList<>();
        special_list.add(context.getString(R.string.title_activity_throttle_reset));
        special_list.add(context.getString(R.string.title_activity_injector_coding));
        special_list.add(context.getString(R.string.title_activity_actuation));
        special_list.add(context.getString(R.string.title_activity_steering_reset));
        special_list.add(context.getString(R.string.text_service_reminder_reset));
        special_list.add(context.getString(R.string.text_head_unit_self_test));
        special_list.add(context.getString(R.string.text_speaker_self_test));
        special_list.add("ABS Wheel Speed Test");

        int year = car.getCarAge();
        String model = car.getCarModelName().toLowerCase().replaceAll("\\s", "").trim();

        if ((model.equalsIgnoreCase("ace") || model.equalsIgnoreCase("acemega") ||
                model.equalsIgnoreCase("acezip") ||
                model.equalsIgnoreCase("superace")) && year >= 2020){
            special_list.add(context.getString(R.string.title_dpf_regen_manual_steps));
        }
        return special_list;
    }

    /**
     * The DPF entry goes in before SAS Calibration, so SAS Calibration always stays last.
     */
    public static List<String> getMahindraFunctions(Context context, GarageContract car){
        List<String> special_list = new ArrayList<>();

        special_list.add(context.getString(R.string.title_activity_injector_coding));
        special_list.add(context.getString(R.string.title_activity_actuation));
        special_list.add(context.getString(R.string.title_activity_abs_bleeding));

        int year = car.getCarAge();
        String model = car.getCarModelName().toLowerCase().replaceAll("\\s", "").trim();

        if ((model.equalsIgnoreCase("xuv300") || model.equalsIgnoreCase("bolero") ||
                model.equalsIgnoreCase("mahindrabolero") ||
                model.equalsIgnoreCase("mahindrasupro") ||
                model.equalsIgnoreCase("mahindrathar") ||
                model.equalsIgnoreCase("boleropickup") ||
                model.equalsIgnoreCase("supro") ||
                model.equalsIgnoreCase("thar")) && year >= 2020){
            special_list.add(context.getString(R.string.title_dpf_regen_manual_steps));
        }

        special_list.add("SAS Calibration");

        return special_list;
    }

    /**
     * Returns an empty list unless the model is Dost and the year is 2020 or later.
     */
    public static List<String> getAshokLeylandFunctions(Context context, GarageContract car){
        List<String> special_list = new ArrayList<>();

        int year = car.getCarAge();
        String model = car.getCarModelName().toLowerCase().replaceAll("\\s", "").trim();
        if ((model.equalsIgnoreCase("dost") || model.equalsIgnoreCase("ashokleylanddost")) && year >= 2020){
            special_list.add(context.getString(R.string.title_dpf_regen_manual_steps));
        }
        return special_list;
    }

    /**
     * The model must already be lower-cased and stripped of whitespace ("kiasoul", not "Kia
     * Soul"), because equalsIgnoreCase does not ignore spaces. Null arguments throw. This list
     * must stay in step with the Kia models that get Throttle Calibration in getHyundaiFunctions.
     */
    public static boolean isCurrentMakeHasThrottleCalibration(String currentMake, String currentModel) {
        return currentMake.equalsIgnoreCase("kia") &&
                (currentModel.equalsIgnoreCase("kiasoul") || currentModel.equalsIgnoreCase("kiasoul2")
                        || currentModel.equalsIgnoreCase("seltos"));
    }

}
