package com.veldatia.carpm_mechanic.obdModule.mainCommands;

import com.veldatia.carpm_mechanic.dataContracts.readingsContract.EpsilonReadingsContract;
import com.veldatia.carpm_mechanic.dataContracts.zetaContracts.ZetaContract;
import com.veldatia.carpm_mechanic.obdModule.configurations.commands.zetaCommands.ZetaCommandPid;
import com.veldatia.carpm_mechanic.services.obdServices.ObdJob2;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class Mode56Commands {

    /**
     * Job list that sets up the adapter and then asks which Mode 6 monitor ids the vehicle
     * supports. Jobs run in list order, so the AT settings come before any vehicle request. With
     * headers off, linefeeds and spaces on and echo off, later replies carry only data bytes.
     */
    public static List<ObdJob2> getMode6SelectorCommands(){
        List<ObdJob2> lobdJob2 = new ArrayList<>();

        lobdJob2.add(new ObdJob2(new ZetaCommandPid
                ("AT H0"), 1, null,"Mode 6"));

        lobdJob2.add(new ObdJob2(new ZetaCommandPid
                ("AT H0"), 1, null,"Mode 6"));

        lobdJob2.add(new ObdJob2(new ZetaCommandPid
                ("AT L1"), 1, null,"Mode 6"));

        lobdJob2.add(new ObdJob2(new ZetaCommandPid
                ("AT L1"), 1, null,"Mode 6"));

        lobdJob2.add(new ObdJob2(new ZetaCommandPid
                ("AT S1"), 1, null,"Mode 6"));

        lobdJob2.add(new ObdJob2(new ZetaCommandPid
                ("AT S1"), 1, null,"Mode 6"));

        lobdJob2.add(new ObdJob2(new ZetaCommandPid
                ("AT E0"), 1, null,"Mode 6"));

        lobdJob2.add(new ObdJob2(new ZetaCommandPid
                ("AT E0"), 1, null,"Mode 6"));

        // Mode 01 PIDs 00 and 01 are requested before any Mode 6 query. This makes the adapter
        // search for and settle on a bus protocol, which AT DP and AT DPN then report.
        lobdJob2.add(new ObdJob2(new ZetaCommandPid
                ("01 00"), 1, null,"Mode 6"));

        lobdJob2.add(new ObdJob2(new ZetaCommandPid
                ("01 01"), 1, null,"Mode 6"));

        lobdJob2.add(new ObdJob2(new ZetaCommandPid
                ("01 01"), 1, null, "Mode 6"));

        lobdJob2.add(new ObdJob2(new ZetaCommandPid
                ("AT DP"), 1, null,"Mode 6"));

        lobdJob2.add(new ObdJob2(new ZetaCommandPid
                ("AT DPN"), 1, null, "Mode 6"));

        lobdJob2.add(new ObdJob2(new ZetaCommandPid
                ("AT DP"), 1, null,"Mode 6"));

        lobdJob2.add(new ObdJob2(new ZetaCommandPid
                ("AT DPN"), 1, null, "Mode 6"));

        // Each request returns the support bitmap for the next 32 monitor ids. For example, 0620
        // covers ids 21 to 40.
        lobdJob2.add(new ObdJob2(new ZetaCommandPid
                ("0600"), 1, null,"Mode 6"));

        lobdJob2.add(new ObdJob2(new ZetaCommandPid
                ("0620"), 1, null,"Mode 6"));

        lobdJob2.add(new ObdJob2(new ZetaCommandPid
                ("0640"), 1, null,"Mode 6"));

        lobdJob2.add(new ObdJob2(new ZetaCommandPid
                ("0660"), 1, null,"Mode 6"));

        lobdJob2.add(new ObdJob2(new ZetaCommandPid
                ("0680"), 1, null,"Mode 6"));

        return lobdJob2;
    }

    /**
     * Keys are "06" + a two-digit hex monitor id. Each id must fall in a range that one of the
     * selector requests in getMode6SelectorCommands covers: 01-1F via 0600, 21-3F via 0620, 41-5F
     * via 0640, 61-7F via 0660, 81-9F via 0680. The EVAP entries 0639 to 063C share one label and
     * differ only by key.
     */
    public static List<ZetaContract> getMode6Contracts(){

        List<ZetaContract> lcontracts = new ArrayList<>();

        lcontracts.add(new ZetaContract("0601","Oxygen Sensor Monitor Bank 1 Sensor 1"));

        lcontracts.add(new ZetaContract("0602","Oxygen Sensor Monitor Bank 1 Sensor 2"));

        lcontracts.add(new ZetaContract("0603","Oxygen Sensor Monitor Bank 1 Sensor 3"));

        lcontracts.add(new ZetaContract("0604","Oxygen Sensor Monitor Bank 1 Sensor 4"));

        lcontracts.add(new ZetaContract("0605","Oxygen Sensor Monitor Bank 2 Sensor 1"));

        lcontracts.add(new ZetaContract("0606","Oxygen Sensor Monitor Bank 2 Sensor 2"));

        lcontracts.add(new ZetaContract("0607","Oxygen Sensor Monitor Bank 2 Sensor 3"));

        lcontracts.add(new ZetaContract("0608","Oxygen Sensor Monitor Bank 2 Sensor 4"));

        lcontracts.add(new ZetaContract("0609","Oxygen Sensor Monitor Bank 3 Sensor 1"));

        lcontracts.add(new ZetaContract("060A","Oxygen Sensor Monitor Bank 3 Sensor 2"));

        lcontracts.add(new ZetaContract("060B","Oxygen Sensor Monitor Bank 3 Sensor 3"));

        lcontracts.add(new ZetaContract("060C","Oxygen Sensor Monitor Bank 3 Sensor 4"));

        lcontracts.add(new ZetaContract("060D","Oxygen Sensor Monitor Bank 4 Sensor 1"));

        lcontracts.add(new ZetaContract("060E","Oxygen Sensor Monitor Bank 4 Sensor 2"));

        lcontracts.add(new ZetaContract("060F","Oxygen Sensor Monitor Bank 4 Sensor 3"));

        lcontracts.add(new ZetaContract("0610","Oxygen Sensor Monitor Bank 4 Sensor 4"));

        lcontracts.add(new ZetaContract("0621","Catalyst Monitor Bank 1"));

        lcontracts.add(new ZetaContract("0622","Catalyst Monitor Bank 2"));

        lcontracts.add(new ZetaContract("0623","Catalyst Monitor Bank 3"));

        lcontracts.add(new ZetaContract("0624","Catalyst Monitor Bank 4"));

        lcontracts.add(new ZetaContract("0631","EGR Monitor Bank 1"));

        lcontracts.add(new ZetaContract("0632","EGR Monitor Bank 2"));

        lcontracts.add(new ZetaContract("0633","EGR Monitor Bank 3"));

        lcontracts.add(new ZetaContract("0634","EGR Monitor Bank 4"));

        lcontracts.add(new ZetaContract("0639","EVAP monitor"));

        lcontracts.add(new ZetaContract("063A","EVAP monitor"));

        lcontracts.add(new ZetaContract("063B","EVAP monitor"));

        lcontracts.add(new ZetaContract("063C","EVAP monitor"));

        lcontracts.add(new ZetaContract("063D","Purge Flow Monitor"));

        lcontracts.add(new ZetaContract("0641","Oxygen Sensor Heater Monitor Bank 1 Sensor 1"));

        lcontracts.add(new ZetaContract("0642","Oxygen Sensor Heater Monitor Bank 1 Sensor 2"));

        lcontracts.add(new ZetaContract("0643","Oxygen Sensor Heater Monitor Bank 1 Sensor 3"));

        lcontracts.add(new ZetaContract("0644","Oxygen Sensor Heater Monitor Bank 1 Sensor 4"));

        lcontracts.add(new ZetaContract("0645","Oxygen Sensor Heater Monitor Bank 2 Sensor 1"));

        lcontracts.add(new ZetaContract("0646","Oxygen Sensor Heater Monitor Bank 2 Sensor 2"));

        lcontracts.add(new ZetaContract("0647","Oxygen Sensor Heater Monitor Bank 2 Sensor 3"));

        lcontracts.add(new ZetaContract("0648","Oxygen Sensor Heater Monitor Bank 2 Sensor 4"));

        lcontracts.add(new ZetaContract("0649","Oxygen Sensor Heater Monitor Bank 3 Sensor 1"));

        lcontracts.add(new ZetaContract("064A","Oxygen Sensor Heater Monitor Bank 3 Sensor 2"));

        lcontracts.add(new ZetaContract("064B","Oxygen Sensor Heater Monitor Bank 3 Sensor 3"));

        lcontracts.add(new ZetaContract("064C","Oxygen Sensor Heater Monitor Bank 3 Sensor 4"));

        lcontracts.add(new ZetaContract("064D","Oxygen Sensor Heater Monitor Bank 4 Sensor 1"));

        lcontracts.add(new ZetaContract("064E","Oxygen Sensor Heater Monitor Bank 4 Sensor 2"));

        lcontracts.add(new ZetaContract("064F","Oxygen Sensor Heater Monitor Bank 4 Sensor 3"));

        lcontracts.add(new ZetaContract("0650","Oxygen Sensor Heater Monitor Bank 4 Sensor 4"));

        lcontracts.add(new ZetaContract("0661","Heated Catalyst Monitor Bank 1"));

        lcontracts.add(new ZetaContract("0662","Heated Catalyst Monitor Bank 2"));

        lcontracts.add(new ZetaContract("0663","Heated Catalyst Monitor Bank 3"));

        lcontracts.add(new ZetaContract("0664","Heated Catalyst Monitor Bank 4"));

        lcontracts.add(new ZetaContract("0671","Secondary Air Monitor 1"));

        lcontracts.add(new ZetaContract("0672","Secondary Air Monitor 2"));

        lcontracts.add(new ZetaContract("0673","Secondary Air Monitor 3"));

        lcontracts.add(new ZetaContract("0674","Secondary Air Monitor 4"));

        lcontracts.add(new ZetaContract("0681","Fuel System Monitor Bank 1"));

        lcontracts.add(new ZetaContract("0682","Fuel System Monitor Bank 2"));

        lcontracts.add(new ZetaContract("0683","Fuel System Monitor Bank 3"));

        lcontracts.add(new ZetaContract("0684","Fuel System Monitor Bank 4"));

        return lcontracts;
    }

    /**
     * Mode 5 keys are the six-character form 05 + test id + sensor id. Test 01 and test 02 reuse
     * the same sensor names, so the name alone does not tell them apart; the key does. Sensor ids
     * run 01 to 10 in hex, so 0A to 0F come between 09 and 10.
     */
    public static List<EpsilonReadingsContract> getMode5Contracts(){

        List<EpsilonReadingsContract> lcontracts = new ArrayList<>();

        lcontracts.add(new EpsilonReadingsContract("050101","Oxygen Sensor Monitor Bank 1 Sensor 1"));

        lcontracts.add(new EpsilonReadingsContract("050102","Oxygen Sensor Monitor Bank 1 Sensor 2"));

        lcontracts.add(new EpsilonReadingsContract("050103","Oxygen Sensor Monitor Bank 1 Sensor 3"));

        lcontracts.add(new EpsilonReadingsContract("050104","Oxygen Sensor Monitor Bank 1 Sensor 4"));

        lcontracts.add(new EpsilonReadingsContract("050105","Oxygen Sensor Monitor Bank 2 Sensor 1"));

        lcontracts.add(new EpsilonReadingsContract("050106","Oxygen Sensor Monitor Bank 2 Sensor 2"));

        lcontracts.add(new EpsilonReadingsContract("050107","Oxygen Sensor Monitor Bank 2 Sensor 3"));

        lcontracts.add(new EpsilonReadingsContract("050108","Oxygen Sensor Monitor Bank 2 Sensor 4"));

        lcontracts.add(new EpsilonReadingsContract("050109","Oxygen Sensor Monitor Bank 3 Sensor 1"));

        lcontracts.add(new EpsilonReadingsContract("05010A","Oxygen Sensor Monitor Bank 3 Sensor 2"));

        lcontracts.add(new EpsilonReadingsContract("05010B","Oxygen Sensor Monitor Bank 3 Sensor 3"));

        lcontracts.add(new EpsilonReadingsContract("05010C","Oxygen Sensor Monitor Bank 3 Sensor 4"));

        lcontracts.add(new EpsilonReadingsContract("05010D","Oxygen Sensor Monitor Bank 4 Sensor 1"));

        lcontracts.add(new EpsilonReadingsContract("05010E","Oxygen Sensor Monitor Bank 4 Sensor 2"));

        lcontracts.add(new EpsilonReadingsContract("05010F","Oxygen Sensor Monitor Bank 4 Sensor 3"));

        lcontracts.add(new EpsilonReadingsContract("050110","Oxygen Sensor Monitor Bank 4 Sensor 4"));

        lcontracts.add(new EpsilonReadingsContract("050201","Oxygen Sensor Monitor Bank 1 Sensor 1"));

        lcontracts.add(new EpsilonReadingsContract("050202","Oxygen Sensor Monitor Bank 1 Sensor 2"));

        lcontracts.add(new EpsilonReadingsContract("050203","Oxygen Sensor Monitor Bank 1 Sensor 3"));

        lcontracts.add(new EpsilonReadingsContract("050204","Oxygen Sensor Monitor Bank 1 Sensor 4"));

        lcontracts.add(new EpsilonReadingsContract("050205","Oxygen Sensor Monitor Bank 2 Sensor 1"));

        lcontracts.add(new EpsilonReadingsContract("050206","Oxygen Sensor Monitor Bank 2 Sensor 2"));

        lcontracts.add(new EpsilonReadingsContract("050207","Oxygen Sensor Monitor Bank 2 Sensor 3"));

        lcontracts.add(new EpsilonReadingsContract("050208","Oxygen Sensor Monitor Bank 2 Sensor 4"));

        lcontracts.add(new EpsilonReadingsContract("050209","Oxygen Sensor Monitor Bank 3 Sensor 1"));

        lcontracts.add(new EpsilonReadingsContract("05020A","Oxygen Sensor Monitor Bank 3 Sensor 2"));

        lcontracts.add(new EpsilonReadingsContract("05020B","Oxygen Sensor Monitor Bank 3 Sensor 3"));

        lcontracts.add(new EpsilonReadingsContract("05020C","Oxygen Sensor Monitor Bank 3 Sensor 4"));

        lcontracts.add(new EpsilonReadingsContract("05020D","Oxygen Sensor Monitor Bank 4 Sensor 1"));

        lcontracts.add(new EpsilonReadingsContract("05020E","Oxygen Sensor Monitor Bank 4 Sensor 2"));

        lcontracts.add(new EpsilonReadingsContract("05020F","Oxygen Sensor Monitor Bank 4 Sensor 3"));

        lcontracts.add(new EpsilonReadingsContract("050210","Oxygen Sensor Monitor Bank 4 Sensor 4"));

        return lcontracts;
    }

    /**
     * Same adapter setup as the Mode 6 list, but it ends with a single Mode 5 request for test 01,
     * sensor 00. Keep the setup lines in step with getMode6SelectorCommands if the reply parsing
     * depends on the same format.
     */
    public static List<ObdJob2> getMode5SelectorCommands(){
        List<ObdJob2> lobdJob2 = new ArrayList<>();

        lobdJob2.add(new ObdJob2(new ZetaCommandPid
                ("AT H0"), 1, null,"Mode 5"));

        lobdJob2.add(new ObdJob2(new ZetaCommandPid
                ("AT H0"), 1, null,"Mode 5"));

        lobdJob2.add(new ObdJob2(new ZetaCommandPid
                ("AT L1"), 1, null,"Mode 5"));

        lobdJob2.add(new ObdJob2(new ZetaCommandPid
                ("AT L1"), 1, null,"Mode 5"));

        lobdJob2.add(new ObdJob2(new ZetaCommandPid
                ("AT S1"), 1, null,"Mode 5"));

        lobdJob2.add(new ObdJob2(new ZetaCommandPid
                ("AT S1"), 1, null,"Mode 5"));

        lobdJob2.add(new ObdJob2(new ZetaCommandPid
                ("AT E0"), 1, null,"Mode 5"));

        lobdJob2.add(new ObdJob2(new ZetaCommandPid
                ("AT E0"), 1, null,"Mode 5"));

        lobdJob2.add(new ObdJob2(new ZetaCommandPid
                ("01 00"), 1, null,"Mode 5"));

        lobdJob2.add(new ObdJob2(new ZetaCommandPid
                ("01 01"), 1, null,"Mode 5"));

        lobdJob2.add(new ObdJob2(new ZetaCommandPid
                ("01 01"), 1, null, "Mode 5"));

        lobdJob2.add(new ObdJob2(new ZetaCommandPid
                ("AT DP"), 1, null,"Mode 5"));

        lobdJob2.add(new ObdJob2(new ZetaCommandPid
                ("AT DPN"), 1, null, "Mode 5"));

        lobdJob2.add(new ObdJob2(new ZetaCommandPid
                ("AT DP"), 1, null,"Mode 5"));

        lobdJob2.add(new ObdJob2(new ZetaCommandPid
                ("AT DPN"), 1, null, "Mode 5"));

        // The six-character form matches the key layout used in getMode5Contracts.
        lobdJob2.add(new ObdJob2(new ZetaCommandPid
                ("050100"), 1, null,"Mode 5"));


        return lobdJob2;
    }

    /**
     * Builds fake Mode 5 readings without a vehicle. Odd sensors use the wide range of
     * getFloatValue1 and even sensors the narrow range of getFloatValue2, so rows alternate
     * between a wide and a near-constant value. The result always has four entries.
     */
    public static List<EpsilonReadingsContract> getDemoMode5Commands(){
        List<EpsilonReadingsContract> lcontracts = new ArrayList<>();

        float value1 = getFloatValue1();
        // The default locale decides the decimal separator, so the string may read "0,35" rather
        // than "0.35". The float passed next to it stays the numeric source.
        String strValue1 = String.format(Locale.getDefault(), "%.2f", value1);
        lcontracts.add(new EpsilonReadingsContract("Oxygen Sensor Monitor Bank 1 Sensor 1",
                strValue1, value1));

        float value2 = getFloatValue2();
        String strValue2 = String.format(Locale.getDefault(), "%.2f", value2);
        lcontracts.add(new EpsilonReadingsContract("Oxygen Sensor Monitor Bank 1 Sensor 2",
                strValue2, value2));

        float value3 = getFloatValue1();
        String strValue3 = String.format(Locale.getDefault(), "%.2f", value3);
        lcontracts.add(new EpsilonReadingsContract("Oxygen Sensor Monitor Bank 1 Sensor 3",
                strValue3, value3));

        float value4 = getFloatValue2();
        String strValue4 = String.format(Locale.getDefault(), "%.2f", value4);
        lcontracts.add(new EpsilonReadingsContract("Oxygen Sensor Monitor Bank 1 Sensor 4",
                strValue4, value4));


        return lcontracts;
    }

    /**
     * Returns a value in [0.2, 0.8), because nextFloat() is in [0, 1). For example, 0.5 * 0.6 +
     * 0.2 = 0.5. A new Random is built on each call, so no state is carried between calls.
     */
    private static float getFloatValue1(){
        Random rand = new Random();
        return (rand.nextFloat() * 0.6f) + 0.2f;
    }

    /**
     * Returns a value in a narrow band just below and up to about 0.50. For example, 0.0 gives
     * 0.45 and a result near 1.0 gives about 0.50000001. Callers formatting with "%.2f" will see
     * 0.45 to 0.50.
     */
    private static float getFloatValue2(){
        Random rand = new Random();
        return (rand.nextFloat() * 0.050000012f) + 0.45f;
    }

}
