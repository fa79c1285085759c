package com.veldatia.carpm_mechanic.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.veldatia.carpm_mechanic.services.obdServices.AbstractObdService;
import com.veldatia.carpm_mechanic.services.obdServices.ObdJob;
import com.veldatia.carpm_mechanic.services.obdServices.ObdJob2;
import com.veldatia.carpm_mechanic.services.obdServices.remoteDiagnosticService.CommandRunningService;
import com.veldatia.carpm_mechanic.services.obdServices.specialService.AbsBleedingObdService;
import com.veldatia.carpm_mechanic.services.obdServices.specialService.BmwActuationObdService;
import com.veldatia.carpm_mechanic.services.obdServices.specialService.BrakeBleedingObdService;
import com.veldatia.carpm_mechanic.services.obdServices.specialService.BydActuationObdService;
import com.veldatia.carpm_mechanic.services.obdServices.specialService.CalibrateSteeringObdService;
import com.veldatia.carpm_mechanic.services.obdServices.specialService.ChActuationObdService;
import com.veldatia.carpm_mechanic.services.obdServices.specialService.ChFuelInjectorObdService;
import com.veldatia.carpm_mechanic.services.obdServices.specialService.ChInjCodingObdService;
import com.veldatia.carpm_mechanic.services.obdServices.specialService.DpfResetObdService;
import com.veldatia.carpm_mechanic.services.obdServices.specialService.EcmPcmObdService;
import com.veldatia.carpm_mechanic.services.obdServices.specialService.EmissionCheckService;
import com.veldatia.carpm_mechanic.services.obdServices.specialService.FThrottleResetObdService;
import com.veldatia.carpm_mechanic.services.obdServices.specialService.FordFunctionObdService;
import com.veldatia.carpm_mechanic.services.obdServices.specialService.GmcActuationObdService;
import com.veldatia.carpm_mechanic.services.obdServices.specialService.HkImmCodingObdService;
import com.veldatia.carpm_mechanic.services.obdServices.specialService.HkInjCodingObdService;
import com.veldatia.carpm_mechanic.services.obdServices.specialService.HkSteeringResetObdService;
import com.veldatia.carpm_mechanic.services.obdServices.specialService.HyAbsActuationObdService;
import com.veldatia.carpm_mechanic.services.obdServices.specialService.HyEpsObdService;
import com.veldatia.carpm_mechanic.services.obdServices.specialService.HyFuelLeakageObdService;
import com.veldatia.carpm_mechanic.services.obdServices.specialService.HyHcuBleedingObdService;
import com.veldatia.carpm_mechanic.services.obdServices.specialService.IsuzuActuationObdService;
import com.veldatia.carpm_mechanic.services.obdServices.specialService.LiveMonitoringObdService;
import com.veldatia.carpm_mechanic.services.obdServices.specialService.MaActuationObdService;
import com.veldatia.carpm_mechanic.services.obdServices.specialService.MaInjCodingObdService;
import com.veldatia.carpm_mechanic.services.obdServices.specialService.MiscFunctionObdService;
import com.veldatia.carpm_mechanic.services.obdServices.specialService.MsActuationObdService;
import com.veldatia.carpm_mechanic.services.obdServices.specialService.MsActuationRpmObdService;
import com.veldatia.carpm_mechanic.services.obdServices.specialService.MsImmCodingObdService;
import com.veldatia.carpm_mechanic.services.obdServices.specialService.MsInjCodingObdService;
import com.veldatia.carpm_mechanic.services.obdServices.specialService.NrInjCodingObdService;
import com.veldatia.carpm_mechanic.services.obdServices.specialService.OilChangeObdService;
import com.veldatia.carpm_mechanic.services.obdServices.specialService.OpelFunctionObdService;
import com.veldatia.carpm_mechanic.services.obdServices.specialService.ResetObdService;
import com.veldatia.carpm_mechanic.services.obdServices.specialService.SteeringResetObdService;
import com.veldatia.carpm_mechanic.services.obdServices.specialService.SuzukiFunctionObdService;
import com.veldatia.carpm_mechanic.services.obdServices.specialService.TaInjCodingObdService;
import com.veldatia.carpm_mechanic.services.obdServices.specialService.TataActuationObdService;
import com.veldatia.carpm_mechanic.services.obdServices.specialService.ThrottleResetObdService;
import com.veldatia.carpm_mechanic.services.obdServices.specialService.ToyActuationObdService;
import com.veldatia.carpm_mechanic.services.obdServices.specialService.ToyotaResetObdService;
import com.veldatia.carpm_mechanic.services.obdServices.specialService.TrActuationObdService;
import com.veldatia.carpm_mechanic.services.obdServices.specialService.TransAdaptiveObdService;
import com.veldatia.carpm_mechanic.services.obdServices.specialService.VagInjCodingObdService;
import com.veldatia.carpm_mechanic.services.obdServices.specialService.VagThrottleResetObdService;
import com.veldatia.carpm_mechanic.services.obdServices.specialService.VinReadObdService;
import com.veldatia.carpm_mechanic.services.obdServices.specialService.VolvoActuationObdService;

import java.io.IOException;
import java.util.List;

/**
 * Starts, binds and drives one OBD service chosen by a type key; all calls that forward to the
 * bound service need a completed bind first, since the service reference stays null until
 * onServiceConnected runs.
 */
public class ObdServiceHelper {
    private final Context mContext;
    private final String mType;
    private AbstractObdService mAbstractObdService;
    private boolean isServiceBound;
    private final ObdServiceInteractionListener mListener;

    public interface ObdServiceInteractionListener{
        void startObdConnection();
    }

    /**
     * The context must implement ObdServiceInteractionListener, or the cast throws
     * ClassCastException here; it is also handed to the service as its listener, so it must
     * implement whatever interface the chosen type expects.
     */
    public ObdServiceHelper(Context context, String type){
        mContext = context;
        mType = type;
        isServiceBound = false;
        mListener = (ObdServiceInteractionListener) context;
    }

    /**
     * Maps a type key to the service class that handles it; matching is case-sensitive here, while
     * onServiceConnected compares with equalsIgnoreCase, so only the exact lowercase keys reach a
     * service. Unknown keys return null.
     */
    public Intent getServiceIntent(Context context, String type) {
        switch (type) {
            case "vin_read":
                return new Intent(context, VinReadObdService.class);
            case "calibrate_steering":
                return new Intent(context, CalibrateSteeringObdService.class);
            case "emission":
                return new Intent(context, EmissionCheckService.class);
            case "dpf_reset":
                return new Intent(context, DpfResetObdService.class);
            case "ma_actuation":
                return new Intent(context, MaActuationObdService.class);
            case "ch_actuation":
                return new Intent(context, ChActuationObdService.class);
            case "ms_actuation":
                return new Intent(context, MsActuationObdService.class);
            case "hy_abs_actuation":
                return new Intent(context, HyAbsActuationObdService.class);
            case "eps_recognition":
                return new Intent(context, HyEpsObdService.class);
            case "transmission":
                return new Intent(context, TransAdaptiveObdService.class);
            case "throttle_reset":
                return new Intent(context, ThrottleResetObdService.class);
            case "steering_reset":
                return new Intent(context, SteeringResetObdService.class);
            case "oil_change_reset":
                return new Intent(context, OilChangeObdService.class);
            case "service_reset":
                return new Intent(context, ResetObdService.class);
            case "toyota_reset":
                return new Intent(context, ToyotaResetObdService.class);
            case "tata_actuation":
                return new Intent(context, TataActuationObdService.class);
            case "suzuki_function":
                return new Intent(context, SuzukiFunctionObdService.class);
            case "misc_function":
                return new Intent(context, MiscFunctionObdService.class);
            case "abs_bleeding":
                return new Intent(context, AbsBleedingObdService.class);
            case "toy_actuation":
                return new Intent(context, ToyActuationObdService.class);
            case "opel_function":
                return new Intent(context, OpelFunctionObdService.class);
            case "ford_function":
                return new Intent(context, FordFunctionObdService.class);
            case "hk_immobilizer":
                return new Intent(context, HkImmCodingObdService.class);
            case "isuzu_actuation":
                return new Intent(context, IsuzuActuationObdService.class);
            case "vag_throttle_reset":
                return new Intent(context, VagThrottleResetObdService.class);
            case "bmw_actuation":
                return new Intent(context, BmwActuationObdService.class);
            case "triumph_actuation":
                return new Intent(context, TrActuationObdService.class);
            case "ms_injector":
                return new Intent(context, MsInjCodingObdService.class);
            case "brake_bleeding":
                return new Intent(context, BrakeBleedingObdService.class);
            case "hcu_air_bleeding":
                return new Intent(context, HyHcuBleedingObdService.class);
            case "byd_actuation":
                return new Intent(context, BydActuationObdService.class);
            case "ma_injector":
                return new Intent(context, MaInjCodingObdService.class);
            case "ms_actuation_rpm":
                return new Intent(context, MsActuationRpmObdService.class);
            case "ta_injector":
                return new Intent(context, TaInjCodingObdService.class);
            case "ch_fuel_injector_balance":
                return new Intent(context, ChFuelInjectorObdService.class);
            case "ch_injector":
                return new Intent(context, ChInjCodingObdService.class);
            case "ms_immobilizer":
                return new Intent(context, MsImmCodingObdService.class);
            case "nr_injector":
                return new Intent(context, NrInjCodingObdService.class);
            case "hk_injector":
                return new Intent(context, HkInjCodingObdService.class);
            case "vag_injector":
                return new Intent(context, VagInjCodingObdService.class);
            case "f_throttle_reset":
                return new Intent(context, FThrottleResetObdService.class);
            case "fuel_leakage":
                return new Intent(context, HyFuelLeakageObdService.class);
            case "hk_steering_reset":
                return new Intent(context, HkSteeringResetObdService.class);
            case "volvo_actuation":
                return new Intent(context, VolvoActuationObdService.class);
            // Both live monitoring types share one service; onServiceConnected gives them the
            // live-queue listener instead of the generic one.
            case "dpf_monitoring":
            case "abs_wheel_speed":
                return new Intent(context, LiveMonitoringObdService.class);
            case "gmc_actuation":
                return new Intent(context, GmcActuationObdService.class);
            case "ecm_pcm_reset":
                return new Intent(context, EcmPcmObdService.class);
            case "remote_diagnostic":
                return new Intent(context, CommandRunningService.class);
            default:
                return null;
        }
    }

    /**
     * The service is started as well as bound so it keeps running after unbinding; only
     * stopService ends it. An unknown type yields a null intent, which these calls do not accept.
     */
    public void doBindService() {
        // The flag only turns true once the connection callback arrives, so two calls before that
        // both start and bind again.
        if (!isServiceBound) {
            Intent serviceIntent = getServiceIntent(mContext, mType);
            mContext.startService(serviceIntent);
            mContext.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * Only unbinds if a connection was reported; a bind still pending is left alone.
     */
    public void doUnbindService() {
        if (isServiceBound) {
            try {
                mContext.unbindService(serviceConnection);
            }catch (IllegalArgumentException  e){
                e.printStackTrace();
            }
            isServiceBound = false;
        }
    }

    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Marked bound here, not in doBindService, so the flag means a live connection rather
            // than a requested one.
            isServiceBound = true;
            // The cast holds only for services whose binder is
            // AbstractObdService.ObdServiceBinder; every class returned by getServiceIntent must
            // provide it.
            AbstractObdService.ObdServiceBinder binder = (AbstractObdService.ObdServiceBinder) service;
            mAbstractObdService = binder.getService();
            mAbstractObdService.setContext(mContext);
            // The listener setter depends on the type: VIN reading, live monitoring and remote
            // diagnostics each use their own callback; all other types use the generic one. Keep
            // these branches in step with the switch in getServiceIntent.
            if (mType.equalsIgnoreCase("vin_read")) {
                mAbstractObdService.setVinReadListener(mContext);
            } else if (mType.equalsIgnoreCase("dpf_monitoring") || mType.equalsIgnoreCase("abs_wheel_speed")) {
                mAbstractObdService.setLiveQueueEmptyListener(mContext);
            } else if(mType.equalsIgnoreCase("remote_diagnostic")){
                mAbstractObdService.setRemoteDiagnosticServiceListener(mContext);
            } else {
                mAbstractObdService.setListener(mContext);
            }

            // The connection is opened only after the listener is set, so early results are not
            // lost. The constructor's cast makes this non-null in practice.
            if(mListener != null)
                mListener.startObdConnection();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            isServiceBound = false;
        }
    };

    /**
     * Throws NullPointerException if called before the service has connected.
     */
    public void startService() throws IOException {
        mAbstractObdService.startService();
    }

    /**
     * Stops the worker thread before the service, and only when it reports running; unbinding
     * happens either way.
     */
    public void stopService(){
        if(mAbstractObdService != null) {
            if(mAbstractObdService.isRunning()){
                mAbstractObdService.stopThread();
                mAbstractObdService.stopService();
            }
        }
        doUnbindService();
    }

    /**
     * Returns false until the service has connected, even if a bind is in progress.
     */
    public boolean isServiceRunning(){
        if(mAbstractObdService != null){
            return mAbstractObdService.isRunning();
        }
        return false;
    }


    public void setLiveQueueEmptyListener(Context context) {
        mAbstractObdService.setLiveQueueEmptyListener(context);
    }

    public void setBlockingQueue(ObdJob job) {
        mAbstractObdService.setBlockingQueue(job);
    }

    public void setBlockingQueue2(ObdJob2 job) { mAbstractObdService.setBlockingQueue2(job); }

    /**
     * Jobs are queued one by one in list order; an empty list queues nothing.
     */
    public void setBlockingQueue2(List<ObdJob2> jobs) {
        for(ObdJob2 job : jobs)
            mAbstractObdService.setBlockingQueue2(job);
    }

    public void setResponseTimeDelay(long delay) {
        mAbstractObdService.setResponseTimeDelay(delay);
    }

    public void startThread() {
        mAbstractObdService.startThread();
    }

    public void emptyQueue() { mAbstractObdService.clearQueue(); }

    /**
     * Unlike the other forwarders, this one is a no-op when not yet connected instead of throwing.
     */
    public void emptyQueue2() {
        if(mAbstractObdService != null)
            mAbstractObdService.clearQueue2();
    }
}
