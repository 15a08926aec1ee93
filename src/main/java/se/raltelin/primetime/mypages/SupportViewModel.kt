/*
 * Builds and sends a support case, using form input, app log files, device details, storage space
 * and the device's network addresses. The send method first gathers everything in a coroutine on
 * the view model's scope and waits for it. Only then does it post the result through the API
 * service and map the outcome to a response code. The companion helpers collect connection info
 * and the public IP. They can be called without an instance.
 */
package se.raltelin.primetime.mypages

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.os.Build
import android.os.Environment
import android.os.StatFs

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import java.net.NetworkInterface
import java.net.URL

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

import se.raltelin.primetime.models.ConnectionInfo
import se.raltelin.primetime.models.ConnectionType
import se.raltelin.primetime.models.DeviceTokenTypeEnum
import se.raltelin.primetime.models.SupportCaseDto
import se.raltelin.primetime.services.DeviceService
import se.raltelin.primetime.services.FileLoggingTree
import se.raltelin.primetime.services.retrofit.ApiService

import timber.log.Timber

class SupportViewModel(private val apiService: ApiService, private val deviceService: DeviceService): ViewModel() {
    /**
     * Runs in two stages, gathering in viewModelScope and then sending in a child of runBlocking,
     * and each stage is joined before its results are read. The result code is 200 when the API
     * call raised no exception and 500 in every other case.
     */
    suspend fun sendSupportData(context: Context, formData: SupportForm) : SupportCaseResponse = runBlocking {
        var data: SupportCaseDto?  = null
        // This job is the only place that assigns data, so the join below must come before data is
        // checked.
        val job = viewModelScope.launch {
                val fileLoggingTree = FileLoggingTree(context)
                val logFiles = fileLoggingTree.getLogs()
                Timber.v("LogFiles count: ${logFiles.size}")

                val connections= getConnectionInfo(context).toMutableList()
                // The VPN flag is computed before the public IP entry is added, and that entry is
                // always typed Other, so it can never set the flag.
                val hasVpn = hasVpn(connections)
                val availableSpace = getAvailableStorageSpace()
                // On failure this holds the "error : ..." text from getPublicIP, and that text is
                // sent in place of an address.
                val publicIP = getPublicIP()
                connections.add(ConnectionInfo(ConnectionType.Other.value, publicIP))
                
                data =  SupportCaseDto(
                        formData.caseType.value,
                        formData.description,
                        formData.email,
                        formData.showDateTime,
                        logFiles,
                        getDeviceTokenType(),
                        Build.VERSION.RELEASE,
                        "2001916",
                        fileLoggingTree.dateTimeToString(java.util.Date()),
                        connections,
                        hasVpn,
                        availableSpace,
                )
        }

        job.join()
        // If the gathering job ended without assigning data, the API is never called and the
        // response is 500.
        if (data == null) {
            Timber.v("No logs were prepared")
            return@runBlocking SupportCaseResponse(code=500)
        }

        // Set only inside the catch below and read only after job2 is joined.
        var error = false
        val job2 = launch {
            try {
                apiService.createSupportCase(data!!)
                Timber.v("Support case sent successfully")
            }
            catch (e: Exception) {
                Timber.e("Error sending Support case: $e")
                error = true
            }
        }

        job2.join()

        return@runBlocking SupportCaseResponse(code = if (!error) 200 else 500)
    }

    private fun getAvailableStorageSpace() : Long {
        val stat = StatFs(Environment.getExternalStorageDirectory().path)
        // Free bytes are the block size times the available block count, for example 4096 ×
        // 1,000,000 = 4,096,000,000.
        return stat.blockSizeLong * stat.availableBlocksLong
    }

    private fun getDeviceTokenType() : Int {
        // This is an exact, case-sensitive string match, so only the manufacturer value "Huawei"
        // gives the Huawei token type.
        return if (Build.MANUFACTURER == "Huawei") DeviceTokenTypeEnum.Huawei.value else DeviceTokenTypeEnum.Android.value
    }

    companion object {
        /**
         * Runs on the IO dispatcher and takes whatever a single read of up to 1024 bytes returns.
         * Any exception becomes a string starting "error : " rather than propagating.
         */
        suspend fun getPublicIP() : String = withContext(Dispatchers.IO) {
            try {
                val url = URL("https://api.ipify.org")
                url.openConnection().getInputStream().use { inputStream ->
                    val buffer = ByteArray(1024)
                    val length = inputStream.read(buffer)
                    String(buffer, 0, length)
                }
            }
            catch (e: Exception){
                "error : $e"
            }
        }

        /**
         * Returns true as soon as one entry has the Vpn type. An empty list gives false.
         */
        fun hasVpn(connections: List<ConnectionInfo>): Boolean {
            connections.forEach {
                if (it.connectionType == ConnectionType.Vpn.value) {
                    return true
                }
            }
            return false
        }

        fun getConnectionInfo(context: Context): List<ConnectionInfo> {
            val connections = mutableListOf<ConnectionInfo>()
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networks = connectivityManager.allNetworks

            // Networks whose capabilities are null are skipped entirely.
            for (network in networks) {
                val networkCapabilities = connectivityManager.getNetworkCapabilities(network)
                networkCapabilities?.let { capabilities ->
                    val connectionType = when {
                        // The first matching transport wins, so a network that reports both Wi-Fi
                        // and VPN is listed as Vpn.
                        capabilities.hasTransport(android.net.NetworkCapabilities.TRANSPORT_VPN) -> ConnectionType.Vpn.value
                        capabilities.hasTransport(android.net.NetworkCapabilities.TRANSPORT_WIFI) -> ConnectionType.Wifi.value
                        capabilities.hasTransport(android.net.NetworkCapabilities.TRANSPORT_CELLULAR) -> ConnectionType.Cellular.value
                        else -> ConnectionType.Other.value
                    }

                    // Each address becomes its own entry with the same type, so a Wi-Fi network
                    // with two addresses adds two Wifi entries.
                    val ipAddresses = getIpAddresses(network, context)
                    ipAddresses.forEach { ipAddress ->
                        connections.add(ConnectionInfo(connectionType, ipAddress))
                    }
                }
            }

            return connections
        }

        /**
         * Binds the process default network to the given network, then collects every non-loopback
         * address from every interface. If an exception occurs, it returns the addresses gathered
         * up to that point.
         */
        fun getIpAddresses(network: Network?, context: Context): List<String> {
            val ipAddresses = mutableListOf<String>()
            try {
                // Bind the process to the specific network to get relevant IP addresses
                if (network != null) {
                    // With a null network, the current binding is left as it is before the
                    // enumeration.
                    ConnectivityManager.setProcessDefaultNetwork(network)
                }

                // Get all network interfaces
                val interfaces = NetworkInterface.getNetworkInterfaces()

                for (networkInterface in interfaces) {
                    // Get all IP addresses of this network interface
                    val inetAddresses = networkInterface.inetAddresses

                    for (inetAddress in inetAddresses) {
                        // Filter out loopback addresses
                        if (!inetAddress.isLoopbackAddress) {
                            val host = inetAddress.hostAddress
                            ipAddresses.add(host)
                        }
                    }
                }
            } catch (e: Exception) {
                // Failures are only logged, so callers never see an exception from this method.
                Timber.v("NetworkInfo - Error getting IP addresses: ${e.message}")
            } finally {
                // Release the process binding
                ConnectivityManager.setProcessDefaultNetwork(null)
            }
            return ipAddresses
        }
    }
}
