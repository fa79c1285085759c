package com.veldatia.carpm_mechanic.dataContracts.readingsContract;

/**
 * One row of basic live data (the standard mode-1 values), as stored for sync.
 */
public class PrimaryReadingsContract {

    /**
     * The class has no equals, hashCode or constructor, so every instance starts with all readings
     * null and int fields 0. Two rows holding the same values still compare unequal and act as
     * separate keys in sets or maps. Instances are mutable and unsynchronized, so a row being
     * filled on one thread needs outside coordination before another thread reads it.
     */
    private int clientReadingId;
    /**
     * The four int fields default to 0 rather than null. An unset id, scan, device or sync value
     * therefore cannot be told apart from an explicit 0 by this class alone. Being int, each tops
     * out at 2,147,483,647, and a larger value computed by a caller wraps to a negative number
     * before it reaches the setter.
     */
    private int scanId;
    /**
     * clientCreatedAt and productId are text stored as given. No date or id format is checked or
     * enforced here, so ordering or comparing rows by clientCreatedAt depends entirely on what the
     * caller put in.
     */
    private String clientCreatedAt;
    private int device;
    private String productId;
    /**
     * sync is a plain int with no range check. Any value the caller sets is stored, negatives
     * included, and its meaning is decided entirely outside this class.
     */
    private int sync;
    /**
     * From here on every reading is a String stored exactly as passed, not a number. No unit
     * conversion, rounding, trimming or validation happens in this class, and each field stays
     * null until its setter is called. Code that compares or computes with a reading must parse it
     * first and handle null, empty and non-numeric text.
     */
    private String absBarometricPressure;
    private String absEvapSystemVaporPressure;
    private String absThrottlePosB;
    private String absThrottlePosC;
    private String absoluteLoad;
    private String accelPedalPosD;
    private String accelPedalPosE;
    private String accelPedalPosF;
    private String actualEnginePercentTorque;
    private String airFuelRatio;
    private String ambientAirTemperature;
    private String batteryVoltage;
    /**
     * Catalyst temperatures form a 2-by-2 grid of bank and sensor, giving four independent fields.
     * Any one may be null while the others are set.
     */
    private String catalystTemperatureBank1Sensor1;
    private String catalystTemperatureBank1Sensor2;
    private String catalystTemperatureBank2Sensor1;
    private String catalystTemperatureBank2Sensor2;
    private String commandedDefDosing;
    private String commandedEgr;
    private String commandedEvaporativePurge;
    private String commandedThrottleActuator;
    private String controlModuleVoltage;
    private String cylinderFuelRate;
    private String distanceTraveledAfterCodesCleared;
    private String distanceTraveledMilOn;
    private String dpfTemperature;
    private String driversDemandEnginePercentTorque;
    private String egrError;
    private String engineCoolantTemp;
    private String engineCoolantTemperatureSensor1;
    private String engineCoolantTemperatureSensor2;
    private String engineFuelRate;
    private String engineLoad;
    private String engineOilTemp;
    /**
     * Torque data holds an idle value plus points 1 to 4 as five independent strings. Nothing here
     * orders them, relates them to each other, or relates them to engineReferenceTorque.
     */
    private String enginePercentTorqueDataIdle;
    private String enginePercentTorqueDataPoint1;
    private String enginePercentTorqueDataPoint2;
    private String enginePercentTorqueDataPoint3;
    private String enginePercentTorqueDataPoint4;
    private String engineReferenceTorque;
    private String engineRpm;
    private String evapSystemVaporPressure;
    /**
     * Exhaust gas temperature forms a 2-by-4 grid, banks 1 to 2 by sensors 1 to 4, which gives
     * eight separate fields. Each is set and read on its own, with no array or index access.
     */
    private String exhaustGasTempBank1Sensor1;
    private String exhaustGasTempBank1Sensor2;
    private String exhaustGasTempBank1Sensor3;
    private String exhaustGasTempBank1Sensor4;
    private String exhaustGasTempBank2Sensor1;
    private String exhaustGasTempBank2Sensor2;
    private String exhaustGasTempBank2Sensor3;
    private String exhaustGasTempBank2Sensor4;
    private String fuelInjectionTiming;
    /**
     * Fuel pressure appears in four separately stored forms: fuelPressure, absolute rail, gauge
     * rail and plain rail. None is derived from another, so setting one leaves the rest unchanged.
     */
    private String fuelPressure;
    private String fuelRailAbsolutePressure;
    private String fuelRailGaugePressure;
    private String fuelRailPressure;
    private String fuelTankLevelInput;
    /**
     * Several quantities exist both as a single field and per sensor. These are iat with
     * iatSensor1 and iatSensor2, maf with mafSensorA and mafSensorB, and engineCoolantTemp with
     * its two sensor fields. Each is stored independently, and the single field is never filled
     * from the sensor fields or the reverse.
     */
    private String iat;
    private String iatSensor1;
    private String iatSensor2;
    /**
     * The plain long-term and short-term bank fields stop at bank 2. The secondary trim fields run
     * from Bank1 to Bank4 for both the long-term and short-term sets, eight fields in all.
     */
    private String longTermBank1;
    private String longTermBank2;
    private String longTermSecondaryOxygenSensorTrimBank1;
    private String longTermSecondaryOxygenSensorTrimBank2;
    private String longTermSecondaryOxygenSensorTrimBank3;
    private String longTermSecondaryOxygenSensorTrimBank4;
    private String maf;
    private String mafSensorA;
    private String mafSensorB;
    /**
     * This field is named map but is a String like the other readings, not a java.util.Map.
     */
    private String map;
    /**
     * Sensors 1 to 8 each carry the same six fields: AFR, AFRC, AFRVoltage, Current, STFT and
     * StftVoltage, 48 fields in all. To keep the pattern uniform, a field added for one sensor
     * needs adding for all eight, each with its own getter and setter pair.
     */
    private String oxygenSensor1AFR;
    private String oxygenSensor1AFRC;
    private String oxygenSensor1AFRVoltage;
    private String oxygenSensor1Current;
    private String oxygenSensor1STFT;
    private String oxygenSensor1StftVoltage;
    private String oxygenSensor2AFR;
    private String oxygenSensor2AFRC;
    private String oxygenSensor2AFRVoltage;
    private String oxygenSensor2Current;
    private String oxygenSensor2STFT;
    private String oxygenSensor2StftVoltage;
    private String oxygenSensor3AFR;
    private String oxygenSensor3AFRC;
    private String oxygenSensor3AFRVoltage;
    private String oxygenSensor3Current;
    private String oxygenSensor3STFT;
    private String oxygenSensor3StftVoltage;
    private String oxygenSensor4AFR;
    private String oxygenSensor4AFRC;
    private String oxygenSensor4AFRVoltage;
    private String oxygenSensor4Current;
    private String oxygenSensor4STFT;
    private String oxygenSensor4StftVoltage;
    private String oxygenSensor5AFR;
    private String oxygenSensor5AFRC;
    private String oxygenSensor5AFRVoltage;
    private String oxygenSensor5Current;
    private String oxygenSensor5STFT;
    private String oxygenSensor5StftVoltage;
    private String oxygenSensor6AFR;
    private String oxygenSensor6AFRC;
    private String oxygenSensor6AFRVoltage;
    private String oxygenSensor6Current;
    private String oxygenSensor6STFT;
    private String oxygenSensor6StftVoltage;
    private String oxygenSensor7AFR;
    private String oxygenSensor7AFRC;
    private String oxygenSensor7AFRVoltage;
    private String oxygenSensor7Current;
    private String oxygenSensor7STFT;
    private String oxygenSensor7StftVoltage;
    private String oxygenSensor8AFR;
    private String oxygenSensor8AFRC;
    private String oxygenSensor8AFRVoltage;
    private String oxygenSensor8Current;
    private String oxygenSensor8STFT;
    private String oxygenSensor8StftVoltage;
    /**
     * protocolName and protocolNumber are separate strings. Nothing here keeps them consistent
     * with each other.
     */
    private String protocolName;
    /**
     * protocolNumber is also a String on IotaRecordContract, so a value moved between the two
     * classes needs no conversion.
     */
    private String protocolNumber;
    /**
     * rawException and rawResponse hold text as given. A row may carry both, either or neither,
     * because nothing here ties them to each other or to the readings.
     */
    private String rawException;
    private String rawResponse;
    private String relativeAcceleratorPedalPosition;
    private String relativeThrottlePos;
    private String runtime;
    private String shortTermBank1;
    private String shortTermBank2;
    private String shortTermSecondaryOxygenSensorTrimBank1;
    private String shortTermSecondaryOxygenSensorTrimBank2;
    private String shortTermSecondaryOxygenSensorTrimBank3;
    private String shortTermSecondaryOxygenSensorTrimBank4;
    private String speed;
    private String throttlePos;
    private String timingAdvance;
    private String transmissionActualGear;

    /**
     * Getters return the stored reference unchanged, and setters replace it with no checks. A null
     * passed to a String setter is kept as null and later returned as null.
     */
    public int getClientReadingId() {
        return clientReadingId;
    }

    public void setClientReadingId(int clientReadingId) {
        this.clientReadingId = clientReadingId;
    }

    public int getScanId() {
        return scanId;
    }

    public void setScanId(int scanId) {
        this.scanId = scanId;
    }

    public String getClientCreatedAt() {
        return clientCreatedAt;
    }

    public void setClientCreatedAt(String clientCreatedAt) {
        this.clientCreatedAt = clientCreatedAt;
    }

    public int getDevice() {
        return device;
    }

    public void setDevice(int device) {
        this.device = device;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    /**
     * Returns the last int set, or 0 if the setter was never called.
     */
    public int getSync() {
        return sync;
    }

    public void setSync(int sync) {
        this.sync = sync;
    }

    public String getAbsBarometricPressure() {
        return absBarometricPressure;
    }

    public void setAbsBarometricPressure(String absBarometricPressure) {
        this.absBarometricPressure = absBarometricPressure;
    }

    public String getAbsEvapSystemVaporPressure() {
        return absEvapSystemVaporPressure;
    }

    public void setAbsEvapSystemVaporPressure(String absEvapSystemVaporPressure) {
        this.absEvapSystemVaporPressure = absEvapSystemVaporPressure;
    }

    public String getAbsThrottlePosB() {
        return absThrottlePosB;
    }

    public void setAbsThrottlePosB(String absThrottlePosB) {
        this.absThrottlePosB = absThrottlePosB;
    }

    public String getAbsThrottlePosC() {
        return absThrottlePosC;
    }

    public void setAbsThrottlePosC(String absThrottlePosC) {
        this.absThrottlePosC = absThrottlePosC;
    }

    public String getAbsoluteLoad() {
        return absoluteLoad;
    }

    public void setAbsoluteLoad(String absoluteLoad) {
        this.absoluteLoad = absoluteLoad;
    }

    public String getAccelPedalPosD() {
        return accelPedalPosD;
    }

    public void setAccelPedalPosD(String accelPedalPosD) {
        this.accelPedalPosD = accelPedalPosD;
    }

    public String getAccelPedalPosE() {
        return accelPedalPosE;
    }

    public void setAccelPedalPosE(String accelPedalPosE) {
        this.accelPedalPosE = accelPedalPosE;
    }

    public String getAccelPedalPosF() {
        return accelPedalPosF;
    }

    public void setAccelPedalPosF(String accelPedalPosF) {
        this.accelPedalPosF = accelPedalPosF;
    }

    public String getActualEnginePercentTorque() {
        return actualEnginePercentTorque;
    }

    public void setActualEnginePercentTorque(String actualEnginePercentTorque) {
        this.actualEnginePercentTorque = actualEnginePercentTorque;
    }

    public String getAirFuelRatio() {
        return airFuelRatio;
    }

    public void setAirFuelRatio(String airFuelRatio) {
        this.airFuelRatio = airFuelRatio;
    }

    public String getAmbientAirTemperature() {
        return ambientAirTemperature;
    }

    public void setAmbientAirTemperature(String ambientAirTemperature) {
        this.ambientAirTemperature = ambientAirTemperature;
    }

    public String getBatteryVoltage() {
        return batteryVoltage;
    }

    public void setBatteryVoltage(String batteryVoltage) {
        this.batteryVoltage = batteryVoltage;
    }

    public String getCatalystTemperatureBank1Sensor1() {
        return catalystTemperatureBank1Sensor1;
    }

    public void setCatalystTemperatureBank1Sensor1(String catalystTemperatureBank1Sensor1) {
        this.catalystTemperatureBank1Sensor1 = catalystTemperatureBank1Sensor1;
    }

    public String getCatalystTemperatureBank1Sensor2() {
        return catalystTemperatureBank1Sensor2;
    }

    public void setCatalystTemperatureBank1Sensor2(String catalystTemperatureBank1Sensor2) {
        this.catalystTemperatureBank1Sensor2 = catalystTemperatureBank1Sensor2;
    }

    public String getCatalystTemperatureBank2Sensor1() {
        return catalystTemperatureBank2Sensor1;
    }

    public void setCatalystTemperatureBank2Sensor1(String catalystTemperatureBank2Sensor1) {
        this.catalystTemperatureBank2Sensor1 = catalystTemperatureBank2Sensor1;
    }

    public String getCatalystTemperatureBank2Sensor2() {
        return catalystTemperatureBank2Sensor2;
    }

    public void setCatalystTemperatureBank2Sensor2(String catalystTemperatureBank2Sensor2) {
        this.catalystTemperatureBank2Sensor2 = catalystTemperatureBank2Sensor2;
    }

    public String getCommandedDefDosing() {
        return commandedDefDosing;
    }

    public void setCommandedDefDosing(String commandedDefDosing) {
        this.commandedDefDosing = commandedDefDosing;
    }

    public String getCommandedEgr() {
        return commandedEgr;
    }

    public void setCommandedEgr(String commandedEgr) {
        this.commandedEgr = commandedEgr;
    }

    public String getCommandedEvaporativePurge() {
        return commandedEvaporativePurge;
    }

    public void setCommandedEvaporativePurge(String commandedEvaporativePurge) {
        this.commandedEvaporativePurge = commandedEvaporativePurge;
    }

    public String getCommandedThrottleActuator() {
        return commandedThrottleActuator;
    }

    public void setCommandedThrottleActuator(String commandedThrottleActuator) {
        this.commandedThrottleActuator = commandedThrottleActuator;
    }

    public String getControlModuleVoltage() {
        return controlModuleVoltage;
    }

    public void setControlModuleVoltage(String controlModuleVoltage) {
        this.controlModuleVoltage = controlModuleVoltage;
    }

    public String getCylinderFuelRate() {
        return cylinderFuelRate;
    }

    public void setCylinderFuelRate(String cylinderFuelRate) {
        this.cylinderFuelRate = cylinderFuelRate;
    }

    public String getDistanceTraveledAfterCodesCleared() {
        return distanceTraveledAfterCodesCleared;
    }

    public void setDistanceTraveledAfterCodesCleared(String distanceTraveledAfterCodesCleared) {
        this.distanceTraveledAfterCodesCleared = distanceTraveledAfterCodesCleared;
    }

    public String getDistanceTraveledMilOn() {
        return distanceTraveledMilOn;
    }

    public void setDistanceTraveledMilOn(String distanceTraveledMilOn) {
        this.distanceTraveledMilOn = distanceTraveledMilOn;
    }

    public String getDpfTemperature() {
        return dpfTemperature;
    }

    public void setDpfTemperature(String dpfTemperature) {
        this.dpfTemperature = dpfTemperature;
    }

    public String getDriversDemandEnginePercentTorque() {
        return driversDemandEnginePercentTorque;
    }

    public void setDriversDemandEnginePercentTorque(String driversDemandEnginePercentTorque) {
        this.driversDemandEnginePercentTorque = driversDemandEnginePercentTorque;
    }

    public String getEgrError() {
        return egrError;
    }

    public void setEgrError(String egrError) {
        this.egrError = egrError;
    }

    public String getEngineCoolantTemp() {
        return engineCoolantTemp;
    }

    public void setEngineCoolantTemp(String engineCoolantTemp) {
        this.engineCoolantTemp = engineCoolantTemp;
    }

    public String getEngineCoolantTemperatureSensor1() {
        return engineCoolantTemperatureSensor1;
    }

    public void setEngineCoolantTemperatureSensor1(String engineCoolantTemperatureSensor1) {
        this.engineCoolantTemperatureSensor1 = engineCoolantTemperatureSensor1;
    }

    public String getEngineCoolantTemperatureSensor2() {
        return engineCoolantTemperatureSensor2;
    }

    public void setEngineCoolantTemperatureSensor2(String engineCoolantTemperatureSensor2) {
        this.engineCoolantTemperatureSensor2 = engineCoolantTemperatureSensor2;
    }

    public String getEngineFuelRate() {
        return engineFuelRate;
    }

    public void setEngineFuelRate(String engineFuelRate) {
        this.engineFuelRate = engineFuelRate;
    }

    public String getEngineLoad() {
        return engineLoad;
    }

    public void setEngineLoad(String engineLoad) {
        this.engineLoad = engineLoad;
    }

    public String getEngineOilTemp() {
        return engineOilTemp;
    }

    public void setEngineOilTemp(String engineOilTemp) {
        this.engineOilTemp = engineOilTemp;
    }

    public String getEnginePercentTorqueDataIdle() {
        return enginePercentTorqueDataIdle;
    }

    public void setEnginePercentTorqueDataIdle(String enginePercentTorqueDataIdle) {
        this.enginePercentTorqueDataIdle = enginePercentTorqueDataIdle;
    }

    public String getEnginePercentTorqueDataPoint1() {
        return enginePercentTorqueDataPoint1;
    }

    public void setEnginePercentTorqueDataPoint1(String enginePercentTorqueDataPoint1) {
        this.enginePercentTorqueDataPoint1 = enginePercentTorqueDataPoint1;
    }

    public String getEnginePercentTorqueDataPoint2() {
        return enginePercentTorqueDataPoint2;
    }

    public void setEnginePercentTorqueDataPoint2(String enginePercentTorqueDataPoint2) {
        this.enginePercentTorqueDataPoint2 = enginePercentTorqueDataPoint2;
    }

    public String getEnginePercentTorqueDataPoint3() {
        return enginePercentTorqueDataPoint3;
    }

    public void setEnginePercentTorqueDataPoint3(String enginePercentTorqueDataPoint3) {
        this.enginePercentTorqueDataPoint3 = enginePercentTorqueDataPoint3;
    }

    public String getEnginePercentTorqueDataPoint4() {
        return enginePercentTorqueDataPoint4;
    }

    public void setEnginePercentTorqueDataPoint4(String enginePercentTorqueDataPoint4) {
        this.enginePercentTorqueDataPoint4 = enginePercentTorqueDataPoint4;
    }

    public String getEngineReferenceTorque() {
        return engineReferenceTorque;
    }

    public void setEngineReferenceTorque(String engineReferenceTorque) {
        this.engineReferenceTorque = engineReferenceTorque;
    }

    public String getEngineRpm() {
        return engineRpm;
    }

    public void setEngineRpm(String engineRpm) {
        this.engineRpm = engineRpm;
    }

    public String getEvapSystemVaporPressure() {
        return evapSystemVaporPressure;
    }

    public void setEvapSystemVaporPressure(String evapSystemVaporPressure) {
        this.evapSystemVaporPressure = evapSystemVaporPressure;
    }

    public String getExhaustGasTempBank1Sensor1() {
        return exhaustGasTempBank1Sensor1;
    }

    public void setExhaustGasTempBank1Sensor1(String exhaustGasTempBank1Sensor1) {
        this.exhaustGasTempBank1Sensor1 = exhaustGasTempBank1Sensor1;
    }

    public String getExhaustGasTempBank1Sensor2() {
        return exhaustGasTempBank1Sensor2;
    }

    public void setExhaustGasTempBank1Sensor2(String exhaustGasTempBank1Sensor2) {
        this.exhaustGasTempBank1Sensor2 = exhaustGasTempBank1Sensor2;
    }

    public String getExhaustGasTempBank1Sensor3() {
        return exhaustGasTempBank1Sensor3;
    }

    public void setExhaustGasTempBank1Sensor3(String exhaustGasTempBank1Sensor3) {
        this.exhaustGasTempBank1Sensor3 = exhaustGasTempBank1Sensor3;
    }

    public String getExhaustGasTempBank1Sensor4() {
        return exhaustGasTempBank1Sensor4;
    }

    public void setExhaustGasTempBank1Sensor4(String exhaustGasTempBank1Sensor4) {
        this.exhaustGasTempBank1Sensor4 = exhaustGasTempBank1Sensor4;
    }

    public String getExhaustGasTempBank2Sensor1() {
        return exhaustGasTempBank2Sensor1;
    }

    public void setExhaustGasTempBank2Sensor1(String exhaustGasTempBank2Sensor1) {
        this.exhaustGasTempBank2Sensor1 = exhaustGasTempBank2Sensor1;
    }

    public String getExhaustGasTempBank2Sensor2() {
        return exhaustGasTempBank2Sensor2;
    }

    public void setExhaustGasTempBank2Sensor2(String exhaustGasTempBank2Sensor2) {
        this.exhaustGasTempBank2Sensor2 = exhaustGasTempBank2Sensor2;
    }

    public String getExhaustGasTempBank2Sensor3() {
        return exhaustGasTempBank2Sensor3;
    }

    public void setExhaustGasTempBank2Sensor3(String exhaustGasTempBank2Sensor3) {
        this.exhaustGasTempBank2Sensor3 = exhaustGasTempBank2Sensor3;
    }

    public String getExhaustGasTempBank2Sensor4() {
        return exhaustGasTempBank2Sensor4;
    }

    public void setExhaustGasTempBank2Sensor4(String exhaustGasTempBank2Sensor4) {
        this.exhaustGasTempBank2Sensor4 = exhaustGasTempBank2Sensor4;
    }

    public String getFuelInjectionTiming() {
        return fuelInjectionTiming;
    }

    public void setFuelInjectionTiming(String fuelInjectionTiming) {
        this.fuelInjectionTiming = fuelInjectionTiming;
    }

    public String getFuelPressure() {
        return fuelPressure;
    }

    public void setFuelPressure(String fuelPressure) {
        this.fuelPressure = fuelPressure;
    }

    public String getFuelRailAbsolutePressure() {
        return fuelRailAbsolutePressure;
    }

    public void setFuelRailAbsolutePressure(String fuelRailAbsolutePressure) {
        this.fuelRailAbsolutePressure = fuelRailAbsolutePressure;
    }

    public String getFuelRailGaugePressure() {
        return fuelRailGaugePressure;
    }

    public void setFuelRailGaugePressure(String fuelRailGaugePressure) {
        this.fuelRailGaugePressure = fuelRailGaugePressure;
    }

    public String getFuelRailPressure() {
        return fuelRailPressure;
    }

    public void setFuelRailPressure(String fuelRailPressure) {
        this.fuelRailPressure = fuelRailPressure;
    }

    public String getFuelTankLevelInput() {
        return fuelTankLevelInput;
    }

    public void setFuelTankLevelInput(String fuelTankLevelInput) {
        this.fuelTankLevelInput = fuelTankLevelInput;
    }

    public String getIat() {
        return iat;
    }

    public void setIat(String iat) {
        this.iat = iat;
    }

    public String getIatSensor1() {
        return iatSensor1;
    }

    public void setIatSensor1(String iatSensor1) {
        this.iatSensor1 = iatSensor1;
    }

    public String getIatSensor2() {
        return iatSensor2;
    }

    public void setIatSensor2(String iatSensor2) {
        this.iatSensor2 = iatSensor2;
    }

    public String getLongTermBank1() {
        return longTermBank1;
    }

    public void setLongTermBank1(String longTermBank1) {
        this.longTermBank1 = longTermBank1;
    }

    public String getLongTermBank2() {
        return longTermBank2;
    }

    public void setLongTermBank2(String longTermBank2) {
        this.longTermBank2 = longTermBank2;
    }

    public String getLongTermSecondaryOxygenSensorTrimBank1() {
        return longTermSecondaryOxygenSensorTrimBank1;
    }

    /**
     * These secondary trim setters name their parameter value but behave like the rest: the
     * argument is stored unchanged, null included.
     */
    public void setLongTermSecondaryOxygenSensorTrimBank1(String value) {
        this.longTermSecondaryOxygenSensorTrimBank1 = value;
    }

    public String getLongTermSecondaryOxygenSensorTrimBank2() {
        return longTermSecondaryOxygenSensorTrimBank2;
    }

    public void setLongTermSecondaryOxygenSensorTrimBank2(String value) {
        this.longTermSecondaryOxygenSensorTrimBank2 = value;
    }

    public String getLongTermSecondaryOxygenSensorTrimBank3() {
        return longTermSecondaryOxygenSensorTrimBank3;
    }

    public void setLongTermSecondaryOxygenSensorTrimBank3(String value) {
        this.longTermSecondaryOxygenSensorTrimBank3 = value;
    }

    public String getLongTermSecondaryOxygenSensorTrimBank4() {
        return longTermSecondaryOxygenSensorTrimBank4;
    }

    public void setLongTermSecondaryOxygenSensorTrimBank4(String value) {
        this.longTermSecondaryOxygenSensorTrimBank4 = value;
    }

    public String getMaf() {
        return maf;
    }

    public void setMaf(String maf) {
        this.maf = maf;
    }

    public String getMafSensorA() {
        return mafSensorA;
    }

    public void setMafSensorA(String mafSensorA) {
        this.mafSensorA = mafSensorA;
    }

    public String getMafSensorB() {
        return mafSensorB;
    }

    public void setMafSensorB(String mafSensorB) {
        this.mafSensorB = mafSensorB;
    }

    public String getMap() {
        return map;
    }

    public void setMap(String map) {
        this.map = map;
    }

    public String getOxygenSensor1AFR() {
        return oxygenSensor1AFR;
    }

    public void setOxygenSensor1AFR(String oxygenSensor1AFR) {
        this.oxygenSensor1AFR = oxygenSensor1AFR;
    }

    public String getOxygenSensor1AFRC() {
        return oxygenSensor1AFRC;
    }

    public void setOxygenSensor1AFRC(String oxygenSensor1AFRC) {
        this.oxygenSensor1AFRC = oxygenSensor1AFRC;
    }

    public String getOxygenSensor1AFRVoltage() {
        return oxygenSensor1AFRVoltage;
    }

    public void setOxygenSensor1AFRVoltage(String oxygenSensor1AFRVoltage) {
        this.oxygenSensor1AFRVoltage = oxygenSensor1AFRVoltage;
    }

    public String getOxygenSensor1Current() {
        return oxygenSensor1Current;
    }

    public void setOxygenSensor1Current(String oxygenSensor1Current) {
        this.oxygenSensor1Current = oxygenSensor1Current;
    }

    public String getOxygenSensor1STFT() {
        return oxygenSensor1STFT;
    }

    public void setOxygenSensor1STFT(String oxygenSensor1STFT) {
        this.oxygenSensor1STFT = oxygenSensor1STFT;
    }

    public String getOxygenSensor1StftVoltage() {
        return oxygenSensor1StftVoltage;
    }

    public void setOxygenSensor1StftVoltage(String oxygenSensor1StftVoltage) {
        this.oxygenSensor1StftVoltage = oxygenSensor1StftVoltage;
    }

    public String getOxygenSensor2AFR() {
        return oxygenSensor2AFR;
    }

    public void setOxygenSensor2AFR(String oxygenSensor2AFR) {
        this.oxygenSensor2AFR = oxygenSensor2AFR;
    }

    public String getOxygenSensor2AFRC() {
        return oxygenSensor2AFRC;
    }

    public void setOxygenSensor2AFRC(String oxygenSensor2AFRC) {
        this.oxygenSensor2AFRC = oxygenSensor2AFRC;
    }

    public String getOxygenSensor2AFRVoltage() {
        return oxygenSensor2AFRVoltage;
    }

    public void setOxygenSensor2AFRVoltage(String oxygenSensor2AFRVoltage) {
        this.oxygenSensor2AFRVoltage = oxygenSensor2AFRVoltage;
    }

    public String getOxygenSensor2Current() {
        return oxygenSensor2Current;
    }

    public void setOxygenSensor2Current(String oxygenSensor2Current) {
        this.oxygenSensor2Current = oxygenSensor2Current;
    }

    public String getOxygenSensor2STFT() {
        return oxygenSensor2STFT;
    }

    public void setOxygenSensor2STFT(String oxygenSensor2STFT) {
        this.oxygenSensor2STFT = oxygenSensor2STFT;
    }

    public String getOxygenSensor2StftVoltage() {
        return oxygenSensor2StftVoltage;
    }

    public void setOxygenSensor2StftVoltage(String oxygenSensor2StftVoltage) {
        this.oxygenSensor2StftVoltage = oxygenSensor2StftVoltage;
    }

    public String getOxygenSensor3AFR() {
        return oxygenSensor3AFR;
    }

    public void setOxygenSensor3AFR(String oxygenSensor3AFR) {
        this.oxygenSensor3AFR = oxygenSensor3AFR;
    }

    public String getOxygenSensor3AFRC() {
        return oxygenSensor3AFRC;
    }

    public void setOxygenSensor3AFRC(String oxygenSensor3AFRC) {
        this.oxygenSensor3AFRC = oxygenSensor3AFRC;
    }

    public String getOxygenSensor3AFRVoltage() {
        return oxygenSensor3AFRVoltage;
    }

    public void setOxygenSensor3AFRVoltage(String oxygenSensor3AFRVoltage) {
        this.oxygenSensor3AFRVoltage = oxygenSensor3AFRVoltage;
    }

    public String getOxygenSensor3Current() {
        return oxygenSensor3Current;
    }

    public void setOxygenSensor3Current(String oxygenSensor3Current) {
        this.oxygenSensor3Current = oxygenSensor3Current;
    }

    public String getOxygenSensor3STFT() {
        return oxygenSensor3STFT;
    }

    public void setOxygenSensor3STFT(String oxygenSensor3STFT) {
        this.oxygenSensor3STFT = oxygenSensor3STFT;
    }

    public String getOxygenSensor3StftVoltage() {
        return oxygenSensor3StftVoltage;
    }

    public void setOxygenSensor3StftVoltage(String oxygenSensor3StftVoltage) {
        this.oxygenSensor3StftVoltage = oxygenSensor3StftVoltage;
    }

    public String getOxygenSensor4AFR() {
        return oxygenSensor4AFR;
    }

    public void setOxygenSensor4AFR(String oxygenSensor4AFR) {
        this.oxygenSensor4AFR = oxygenSensor4AFR;
    }

    public String getOxygenSensor4AFRC() {
        return oxygenSensor4AFRC;
    }

    public void setOxygenSensor4AFRC(String oxygenSensor4AFRC) {
        this.oxygenSensor4AFRC = oxygenSensor4AFRC;
    }

    public String getOxygenSensor4AFRVoltage() {
        return oxygenSensor4AFRVoltage;
    }

    public void setOxygenSensor4AFRVoltage(String oxygenSensor4AFRVoltage) {
        this.oxygenSensor4AFRVoltage = oxygenSensor4AFRVoltage;
    }

    public String getOxygenSensor4Current() {
        return oxygenSensor4Current;
    }

    public void setOxygenSensor4Current(String oxygenSensor4Current) {
        this.oxygenSensor4Current = oxygenSensor4Current;
    }

    public String getOxygenSensor4STFT() {
        return oxygenSensor4STFT;
    }

    public void setOxygenSensor4STFT(String oxygenSensor4STFT) {
        this.oxygenSensor4STFT = oxygenSensor4STFT;
    }

    public String getOxygenSensor4StftVoltage() {
        return oxygenSensor4StftVoltage;
    }

    public void setOxygenSensor4StftVoltage(String oxygenSensor4StftVoltage) {
        this.oxygenSensor4StftVoltage = oxygenSensor4StftVoltage;
    }

    public String getOxygenSensor5AFR() {
        return oxygenSensor5AFR;
    }

    public void setOxygenSensor5AFR(String oxygenSensor5AFR) {
        this.oxygenSensor5AFR = oxygenSensor5AFR;
    }

    public String getOxygenSensor5AFRC() {
        return oxygenSensor5AFRC;
    }

    public void setOxygenSensor5AFRC(String oxygenSensor5AFRC) {
        this.oxygenSensor5AFRC = oxygenSensor5AFRC;
    }

    public String getOxygenSensor5AFRVoltage() {
        return oxygenSensor5AFRVoltage;
    }

    public void setOxygenSensor5AFRVoltage(String oxygenSensor5AFRVoltage) {
        this.oxygenSensor5AFRVoltage = oxygenSensor5AFRVoltage;
    }

    public String getOxygenSensor5Current() {
        return oxygenSensor5Current;
    }

    public void setOxygenSensor5Current(String oxygenSensor5Current) {
        this.oxygenSensor5Current = oxygenSensor5Current;
    }

    public String getOxygenSensor5STFT() {
        return oxygenSensor5STFT;
    }

    public void setOxygenSensor5STFT(String oxygenSensor5STFT) {
        this.oxygenSensor5STFT = oxygenSensor5STFT;
    }

    public String getOxygenSensor5StftVoltage() {
        return oxygenSensor5StftVoltage;
    }

    public void setOxygenSensor5StftVoltage(String oxygenSensor5StftVoltage) {
        this.oxygenSensor5StftVoltage = oxygenSensor5StftVoltage;
    }

    public String getOxygenSensor6AFR() {
        return oxygenSensor6AFR;
    }

    public void setOxygenSensor6AFR(String oxygenSensor6AFR) {
        this.oxygenSensor6AFR = oxygenSensor6AFR;
    }

    public String getOxygenSensor6AFRC() {
        return oxygenSensor6AFRC;
    }

    public void setOxygenSensor6AFRC(String oxygenSensor6AFRC) {
        this.oxygenSensor6AFRC = oxygenSensor6AFRC;
    }

    public String getOxygenSensor6AFRVoltage() {
        return oxygenSensor6AFRVoltage;
    }

    public void setOxygenSensor6AFRVoltage(String oxygenSensor6AFRVoltage) {
        this.oxygenSensor6AFRVoltage = oxygenSensor6AFRVoltage;
    }

    public String getOxygenSensor6Current() {
        return oxygenSensor6Current;
    }

    public void setOxygenSensor6Current(String oxygenSensor6Current) {
        this.oxygenSensor6Current = oxygenSensor6Current;
    }

    public String getOxygenSensor6STFT() {
        return oxygenSensor6STFT;
    }

    public void setOxygenSensor6STFT(String oxygenSensor6STFT) {
        this.oxygenSensor6STFT = oxygenSensor6STFT;
    }

    public String getOxygenSensor6StftVoltage() {
        return oxygenSensor6StftVoltage;
    }

    public void setOxygenSensor6StftVoltage(String oxygenSensor6StftVoltage) {
        this.oxygenSensor6StftVoltage = oxygenSensor6StftVoltage;
    }

    public String getOxygenSensor7AFR() {
        return oxygenSensor7AFR;
    }

    public void setOxygenSensor7AFR(String oxygenSensor7AFR) {
        this.oxygenSensor7AFR = oxygenSensor7AFR;
    }

    public String getOxygenSensor7AFRC() {
        return oxygenSensor7AFRC;
    }

    public void setOxygenSensor7AFRC(String oxygenSensor7AFRC) {
        this.oxygenSensor7AFRC = oxygenSensor7AFRC;
    }

    public String getOxygenSensor7AFRVoltage() {
        return oxygenSensor7AFRVoltage;
    }

    public void setOxygenSensor7AFRVoltage(String oxygenSensor7AFRVoltage) {
        this.oxygenSensor7AFRVoltage = oxygenSensor7AFRVoltage;
    }

    public String getOxygenSensor7Current() {
        return oxygenSensor7Current;
    }

    public void setOxygenSensor7Current(String oxygenSensor7Current) {
        this.oxygenSensor7Current = oxygenSensor7Current;
    }

    public String getOxygenSensor7STFT() {
        return oxygenSensor7STFT;
    }

    public void setOxygenSensor7STFT(String oxygenSensor7STFT) {
        this.oxygenSensor7STFT = oxygenSensor7STFT;
    }

    public String getOxygenSensor7StftVoltage() {
        return oxygenSensor7StftVoltage;
    }

    public void setOxygenSensor7StftVoltage(String oxygenSensor7StftVoltage) {
        this.oxygenSensor7StftVoltage = oxygenSensor7StftVoltage;
    }

    public String getOxygenSensor8AFR() {
        return oxygenSensor8AFR;
    }

    public void setOxygenSensor8AFR(String oxygenSensor8AFR) {
        this.oxygenSensor8AFR = oxygenSensor8AFR;
    }

    public String getOxygenSensor8AFRC() {
        return oxygenSensor8AFRC;
    }

    public void setOxygenSensor8AFRC(String oxygenSensor8AFRC) {
        this.oxygenSensor8AFRC = oxygenSensor8AFRC;
    }

    public String getOxygenSensor8AFRVoltage() {
        return oxygenSensor8AFRVoltage;
    }

    public void setOxygenSensor8AFRVoltage(String oxygenSensor8AFRVoltage) {
        this.oxygenSensor8AFRVoltage = oxygenSensor8AFRVoltage;
    }

    public String getOxygenSensor8Current() {
        return oxygenSensor8Current;
    }

    public void setOxygenSensor8Current(String oxygenSensor8Current) {
        this.oxygenSensor8Current = oxygenSensor8Current;
    }

    public String getOxygenSensor8STFT() {
        return oxygenSensor8STFT;
    }

    public void setOxygenSensor8STFT(String oxygenSensor8STFT) {
        this.oxygenSensor8STFT = oxygenSensor8STFT;
    }

    public String getOxygenSensor8StftVoltage() {
        return oxygenSensor8StftVoltage;
    }

    public void setOxygenSensor8StftVoltage(String oxygenSensor8StftVoltage) {
        this.oxygenSensor8StftVoltage = oxygenSensor8StftVoltage;
    }

    public String getProtocolName() {
        return protocolName;
    }

    public void setProtocolName(String protocolName) {
        this.protocolName = protocolName;
    }

    public String getProtocolNumber() {
        return protocolNumber;
    }

    public void setProtocolNumber(String protocolNumber) {
        this.protocolNumber = protocolNumber;
    }

    public String getRawException() {
        return rawException;
    }

    public void setRawException(String rawException) {
        this.rawException = rawException;
    }

    public String getRawResponse() {
        return rawResponse;
    }

    public void setRawResponse(String rawResponse) {
        this.rawResponse = rawResponse;
    }

    public String getRelativeAcceleratorPedalPosition() {
        return relativeAcceleratorPedalPosition;
    }

    public void setRelativeAcceleratorPedalPosition(String relativeAcceleratorPedalPosition) {
        this.relativeAcceleratorPedalPosition = relativeAcceleratorPedalPosition;
    }

    public String getRelativeThrottlePos() {
        return relativeThrottlePos;
    }

    public void setRelativeThrottlePos(String relativeThrottlePos) {
        this.relativeThrottlePos = relativeThrottlePos;
    }

    public String getRuntime() {
        return runtime;
    }

    public void setRuntime(String runtime) {
        this.runtime = runtime;
    }

    public String getShortTermBank1() {
        return shortTermBank1;
    }

    public void setShortTermBank1(String shortTermBank1) {
        this.shortTermBank1 = shortTermBank1;
    }

    public String getShortTermBank2() {
        return shortTermBank2;
    }

    public void setShortTermBank2(String shortTermBank2) {
        this.shortTermBank2 = shortTermBank2;
    }

    public String getShortTermSecondaryOxygenSensorTrimBank1() {
        return shortTermSecondaryOxygenSensorTrimBank1;
    }

    public void setShortTermSecondaryOxygenSensorTrimBank1(String value) {
        this.shortTermSecondaryOxygenSensorTrimBank1 = value;
    }

    public String getShortTermSecondaryOxygenSensorTrimBank2() {
        return shortTermSecondaryOxygenSensorTrimBank2;
    }

    public void setShortTermSecondaryOxygenSensorTrimBank2(String value) {
        this.shortTermSecondaryOxygenSensorTrimBank2 = value;
    }

    public String getShortTermSecondaryOxygenSensorTrimBank3() {
        return shortTermSecondaryOxygenSensorTrimBank3;
    }

    public void setShortTermSecondaryOxygenSensorTrimBank3(String value) {
        this.shortTermSecondaryOxygenSensorTrimBank3 = value;
    }

    public String getShortTermSecondaryOxygenSensorTrimBank4() {
        return shortTermSecondaryOxygenSensorTrimBank4;
    }

    public void setShortTermSecondaryOxygenSensorTrimBank4(String value) {
        this.shortTermSecondaryOxygenSensorTrimBank4 = value;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getThrottlePos() {
        return throttlePos;
    }

    public void setThrottlePos(String throttlePos) {
        this.throttlePos = throttlePos;
    }

    public String getTimingAdvance() {
        return timingAdvance;
    }

    public void setTimingAdvance(String timingAdvance) {
        this.timingAdvance = timingAdvance;
    }

    public String getTransmissionActualGear() {
        return transmissionActualGear;
    }

    public void setTransmissionActualGear(String transmissionActualGear) {
        this.transmissionActualGear = transmissionActualGear;
    }
}
