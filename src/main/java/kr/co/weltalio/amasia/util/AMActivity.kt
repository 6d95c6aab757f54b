package kr.co.weltalio.amasia.util

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import butterknife.ButterKnife

import com.ncanvas.daytalk.R

import kr.co.weltalio.amasia.util.dialog.LoadingDialog

/**
 * Activity with base code in common between all Activities.
 */
open class AMActivity: AppCompatActivity() {

    private var progressDialog: LoadingDialog? = null
    private var locationManager: LocationManager? = null

    private var pickCallback: ImagePickCallback? = null

    /**
     * Stops both providers, so only the first fix from either one reaches onLocationResult.
     * Requires locationManager, which only requestLocation sets.
     */
    private fun onLocationFound(location: Location) {
        val latitude = location.latitude
        val longitude = location.longitude
        locationManager!!.removeUpdates(networkListener)
        locationManager!!.removeUpdates(gpsListener)
        onLocationResult(true, latitude, longitude)
    }

    private val networkListener = object : LocationListener {
        override fun onLocationChanged(location: Location) {
            // Fixes from any other provider are ignored here.
            if (location.provider == LocationManager.NETWORK_PROVIDER)
                onLocationFound(location)
        }

        override fun onProviderDisabled(provider: String) {
        }

        override fun onProviderEnabled(provider: String) {
        }

        override fun onStatusChanged(provider: String, status: Int, extras: Bundle?) {
        }
    }

    private val gpsListener = object : LocationListener {
        override fun onLocationChanged(location: Location) {
            if (location.provider == LocationManager.GPS_PROVIDER)
                onLocationFound(location)
        }

        override fun onProviderDisabled(provider: String) {
        }

        override fun onProviderEnabled(provider: String) {
        }

        override fun onStatusChanged(provider: String, status: Int, extras: Bundle?) {
        }
    }

    /**
     * Interface to use with callback on image picked result.
     */
    interface ImagePickCallback {
        /**
         * Called on image picked.
         *
         * @param uri image uri
         */
        fun onImagePicked(uri: Uri?)
    }

    /**
     * Sets action bar with custom view that will have two side button at left and right.
     *
     * @param buttonTextRes string res for the back button text
     * @param rightTextRes right text res id
     * @param rightImageRes right image res id
     * @param listener listener for button
     */
    fun setupTwoButtonActionBar(
            buttonTextRes: Int,
            rightTextRes: Int,
            rightImageRes: Int,
            listener: View.OnClickListener?) {
        setupTwoButtonActionBarText(
                getString(buttonTextRes), rightTextRes, rightImageRes, listener)
    }

    /**
     * Sets action bar with custom view that will have two side button at left and right.
     *
     * @param buttonText back button text
     * @param rightTextRes right text res id
     * @param rightImageRes right image res id
     * @param listener listener for button
     */
    fun setupTwoButtonActionBarText(
            buttonText: String,
            rightTextRes: Int,
            rightImageRes: Int,
            listener: View.OnClickListener?) {
        // Throws if the theme gives this activity no support action bar.
        val actionBar = supportActionBar!!

        actionBar.setDisplayShowCustomEnabled(true)
        actionBar.setDisplayShowTitleEnabled(false)

        val inflater = LayoutInflater.from(this)
        val v = inflater.inflate(R.layout.actionbar_back_two_btn, null)
        val backButton = v.findViewById<Button>(R.id.back_button)
        val rightImageView = v.findViewById<ImageView>(R.id.right_img)
        val rightTextView = v.findViewById<TextView>(R.id.right_text)
        backButton.text = buttonText
        rightTextView.text = getString(rightTextRes)
        // A resource id of 0 means no right image, so the view is hidden.
        if (rightImageRes == 0) {
            rightImageView.visibility = View.GONE
        } else {
            rightImageView.setImageDrawable(ContextCompat.getDrawable(this, rightImageRes))
        }

        // Setting the custom view first attaches v to the Toolbar, which the cast below needs.
        // Zeroing the insets lets the view span the full width.
        actionBar.customView = v

        val parent = v.parent as Toolbar
        parent.setContentInsetsAbsolute(0, 0)
        actionBar.setCustomView(v, ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT))

        // Only direct children that are a Button or ImageButton get the listener; nested buttons
        // do not.
        if (listener != null) {
            val group = v as ViewGroup
            val childCount = group.childCount
            for (i in 0 until childCount) {
                if (group.getChildAt(i) is Button || group.getChildAt(i) is ImageButton) {
                    group.getChildAt(i).setOnClickListener(listener)
                }
            }
        }
    }

    /**
     * Sets up the action bar with a custom layout; the listener is set on its top-level buttons.
     *
     * @param layoutResId layout resource id
     * @param listener listener for button
     */
    fun setupBackActionBar(layoutResId: Int, listener: View.OnClickListener?) {
        val actionBar = supportActionBar!!

        actionBar.setDisplayShowCustomEnabled(true)
        actionBar.setDisplayShowTitleEnabled(false)

        val inflater = LayoutInflater.from(this)
        val v = inflater.inflate(layoutResId, null)

        actionBar.customView = v
        // Relies on the custom view having been attached to a Toolbar by the line above.
        val parent = v.parent as Toolbar
        parent.setContentInsetsAbsolute(0, 0)
        actionBar.setCustomView(v, ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT))

        if (listener != null) {
            val group = v as ViewGroup
            val childCount = group.childCount
            for (i in 0 until childCount) {
                if (group.getChildAt(i) is Button || group.getChildAt(i) is ImageButton) {
                    group.getChildAt(i).setOnClickListener(listener)
                }
            }
        }
    }

    /**
     * Replace or add fragment to a container.
     *
     * @param fragment fragment instance to show
     * @param id container view id
     * @param replace true if want to replace existing view
     */
    fun showFragment(fragment: Fragment?, id: Int, replace: Boolean): Unit {
        // The fragment must be non-null. Committing after the state is saved throws
        // IllegalStateException.
        val transaction = supportFragmentManager.beginTransaction()
        if (replace) {
            transaction.replace(id, fragment!!)
        } else {
            transaction.add(id, fragment!!)
        }
        transaction.commit()
    }

    /**
     * Removes the title bar and makes the status bar translucent.
     */
    fun setTranslucentWindow() {
        // Must be called before setContentView, or requestWindowFeature throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    }

    /**
     * Sets the pick callback.
     *
     * @param callback callback
     */
    fun setPickCallback(callback: ImagePickCallback?) {
        this.pickCallback = callback
    }

    /**
     * Shows progress dialog. Create one if there isn't and then shows it.
     */
    fun showLockedProgressDialog() {
        // Unlike showProgressDialog, this also shows while the activity is finishing. It never
        // stacks a second dialog.
        if (progressDialog == null) {
            val currentTime = System.currentTimeMillis()
            progressDialog = LoadingDialog(this, true)
            progressDialog!!.show()
        }
    }

    /**
     * Shows progress dialog. Create one if there isn't and then shows it,
     * unless the activity is finishing.
     */
    fun showProgressDialog() {
        if (progressDialog == null && !isFinishing) {
            val currentTime = System.currentTimeMillis()
            progressDialog = LoadingDialog(this)
            progressDialog!!.show()
        }
    }

    /**
     * Updates progress loading dialog message if exists.
     * @param message progress message
     */
    fun updateProgressMessage(message: String?) {
        // Does nothing when no dialog exists.
        progressDialog?.setMessage(message)
    }

    /**
     * Executes every time at the start of onResume, before super.onResume();
     * subclasses override it for work such as data refresh.
     */
    open fun onBeforeResume() {
        // Do nothing
    }

    /**
     * Logs debug message tagged with the class name.
     *
     * @param msg debug message
     */
    fun logDebug(msg: String?) {
        val tag = javaClass.name

        // A null msg throws NullPointerException.
        Log.d(tag, msg!!)
    }

    /**
     * Logs error message tagged with the class name.
     *
     * @param msg error message
     */
    fun logError(msg: String?) {
        val tag = javaClass.name

        Log.e(tag, msg!!)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 14124 is the image-pick request code. On RESULT_OK the callback fires once and is
        // cleared. On any other result it stays set.
        if (requestCode == 14124) {
            // Get the picked image uri
            if (resultCode == Activity.RESULT_OK) {
                // Throws if RESULT_OK arrives without an Intent.
                val selectedImageUri = data!!.data

                // Invoke the callback
                if (pickCallback != null) {
                    pickCallback!!.onImagePicked(selectedImageUri)
                    pickCallback = null
                }
            }
        }

        // Request 1008 is not passed on to super
        if (requestCode == 1008) {
        } else
            super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Lock rotation
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        logDebug("onCreate")
    }

    override fun onDestroy() {
        locationManager?.removeUpdates(networkListener)
        locationManager?.removeUpdates(gpsListener)
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Any open progress dialog is dropped on pause, so a later show builds a fresh one.
        GlobalApplication.markNotResumed()

        dismissProgressDialog()
    }

    override fun onRequestPermissionsResult(requestCode: Int,
                                            permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // 1010 is the code requestLocation uses. An empty grantResults, as on a cancelled request,
        // is ignored. Any denial shows a toast and stops; if all are granted, the request is
        // retried.
        if (requestCode == 1010 && grantResults.isNotEmpty()) {
            for (res in grantResults) {
                if (res != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, getString(R.string.permission_denied_gps), Toast.LENGTH_SHORT).show()
                    return
                }
            }
            requestLocation()
        }
    }

    /**
     * Resumes the activity in order to track lifetime.
     */
    override fun onResume() {
        // Subclass work runs before super.onResume and before the application is told this
        // activity resumed.
        onBeforeResume()

        super.onResume()
        GlobalApplication.activityResumed(this)
    }

    /**
     * Both fine and coarse permission are required. Otherwise permission is requested and the
     * result arrives later through onRequestPermissionsResult. Always returns Unit.
     */
    protected fun requestLocation(): Unit? {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager

            val networkEnabled = locationManager!!.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
            val gpsEnabled = locationManager!!.isProviderEnabled(LocationManager.GPS_PROVIDER)

            // With no provider enabled, failure is reported with 0.0, 0.0 as the coordinates.
            if (!networkEnabled && !gpsEnabled) {
                Toast.makeText(this, getString(R.string.permission_denied_gps), Toast.LENGTH_SHORT).show()
                onLocationResult(false, 0.0, 0.0)
                return Unit
            }

            // Try to get the last known loc first
            val lastKnownLocNet = locationManager!!.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
            val lastKnownLocGps = locationManager!!.getLastKnownLocation(LocationManager.GPS_PROVIDER)
            // A cached network fix is preferred over a cached GPS fix, whatever their age. Only
            // with neither are live updates requested.
            if (lastKnownLocNet != null) {
                onLocationFound(lastKnownLocNet)
            } else if (lastKnownLocGps != null) {
                onLocationFound(lastKnownLocGps)
            } else {
                // Updates at most every 100 ms and after at least 1 m of movement, from both
                // providers until one delivers.
                locationManager!!.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 100, 1f, networkListener)
                locationManager!!.requestLocationUpdates(LocationManager.GPS_PROVIDER, 100, 1f, gpsListener)
            }
        } else {
            ActivityCompat.requestPermissions(this, arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
                    1010)
        }
        return Unit
    }

    /**
     * Execute when location is successfully or unsuccessfully retrieved.
     *
     * @param found true if found
     * @param latitude latitude
     * @param longitude longitude
     */
    protected open fun onLocationResult(found: Boolean, latitude: Double, longitude: Double) {
        logDebug("$latitude,$longitude")
    }

    /**
     * Hides the default support action bar
     */
    fun hideActionBar() {
        supportActionBar!!.hide()
    }

    /**
     * Set back button title with string resource.
     *
     * @param titleRes title
     */
    open fun setBackTitleResource(titleRes: Int) {
        setBackTitle(getString(titleRes))
    }

    /**
     * Set back button title.
     *
     * @param title title
     */
    open fun setBackTitle(title: String?) {
        // Each call rebuilds the action bar, and the back button finishes the activity.
        setupBackActionBar(R.layout.actionbar_back,
                { finish() })

        val actionBar = supportActionBar!!
        val backBtn = actionBar.customView.findViewById<Button>(R.id.back_button)
        backBtn.text = title
    }

    /**
     * Dismiss progress dialog.
     */
    fun dismissProgressDialog() {
        // The reference is cleared only when the dialog was showing. A created but hidden dialog
        // stays referenced and blocks new ones.
        if (progressDialog != null && progressDialog!!.isShowing) {
            progressDialog!!.dismiss()

            // Clear the reference so the next show creates a new dialog
            progressDialog = null
        }
    }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        // Binds ButterKnife views once the layout is inflated. Only this overload binds.
        ButterKnife.bind(this)
    }

    /**
     * Sets the activity to use fullscreen;
     * hides the statusbar.
     */
    fun setFullscreen() {
        // Must be called before setContentView, like setTranslucentWindow.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }
}
