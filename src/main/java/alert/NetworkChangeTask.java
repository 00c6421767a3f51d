/*
 * Applies a network change to the realtime service: mode 0 handles a network becoming available,
 * and any other mode handles one being lost. Both do nothing once the service is stopped. An
 * available network resets the reconnect backoff and starts a ticket fetch when no socket is open.
 * A lost network tears down the connection and schedules a reconnect, but only if it is the
 * network in use.
 */
package alert;

import android.net.Network;

import com.obrilin.app.BackgroundRealtimeService;

public final class NetworkChangeTask implements Runnable {
    public final int mode;

    public final BackgroundRealtimeService service;
    public final Network network;

    public NetworkChangeTask(BackgroundRealtimeService service, Network network, int mode) {
        this.mode = mode;
        this.service = service;
        this.network = network;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                BackgroundRealtimeService service = this.service;
                if (!service.stopped) {
                    Network oldNetwork = service.currentNetwork;
                    Network newNetwork = this.network;
                    service.currentNetwork = newNetwork;

                    // Switching from one known network to a different one drops the current
                    // connection first. The first network after none, with oldNetwork null, does
                    // not.
                    if (oldNetwork != null && !oldNetwork.equals(newNetwork)) {
                        service.reportDisconnect("network_switch", null);
                        service.stopRealtime(false);
                    }

                    // Pending retries are cancelled and the backoff is reset to 1000 ms, so the
                    // new network gets an immediate fresh attempt rather than waiting out an old
                    // delay.
                    service.mainHandler.removeCallbacks(service.ticketCallback);
                    service.retryScheduled = false;
                    service.reconnectDelayMs = 1000L;

                    if (service.webSocket == null) {
                        service.startTicketFetch();
                    }
                    service.scheduleStatusReport();
                }
                break;
            }
            default: {
                BackgroundRealtimeService service = this.service;
                if (!service.stopped) {
                    Network activeNetwork = service.currentNetwork;
                    // Loss of a network other than the current one is ignored. With no network
                    // recorded, any loss triggers the teardown.
                    if (activeNetwork == null || activeNetwork.equals(this.network)) {
                        service.currentNetwork = null;
                        service.reportDisconnect("network_switch", null);
                        service.stopRealtime(false);
                        service.scheduleReconnect();
                    }
                }
                break;
            }
        }
    }
}
