/*
 * Scaffolding for the sponsor screens (issue 10), only so that this branch compiles: SponsorsDetailsActivity
 * names this screen, and the compiler reaches it through OrganizationTeam_Details' and Document_Sharing_details'
 * SponserAdapter fields. Take issue 10's file on merge.
 */
package com.prilelor.e161702;

import android.app.Activity;

public class YouTube_Play_Activity extends Activity {
}
