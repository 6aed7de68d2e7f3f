package com.google.ads.mediation.gam;

import com.google.android.gms.ads.mediation.Adapter;

/**
 * Base of the Ad Manager adapter that the mediation SDK loads by class name. Each ad format is
 * left to GamAdapter.
 */
public abstract class GamMediationAdapter extends Adapter {
}
