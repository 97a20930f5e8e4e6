package com.pelrevel.phone.utils.network;

import android.util.Log;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * Class that helps the Phone punch a hole in its own NAT so that
 * incoming UDP video traffic can reach it
 */
public class UDPHolePuncher {
    private static final String TAG = UDPHolePuncher.class.getCanonicalName();
    /**
     * Each punch packet is sent from these fixed local ports. On both sides the RTCP port is one
     * above the RTP port.
     */
    private static int clientRtpPort = 15500;
    private static int serverRtpPort = 6992;
    private static int clientRtcpPort = 15501;
    private static int serverRtcpPort = 6993;
    private static InetAddress destinationHostAddress = null;

    //Dummy packet doesn't matter
    private static byte[] dummyPacketBytes = new byte[]{-50, -6, -19, -2};

    /**
     * A UDP packet needs to be sent out from the Phone
     * to the desired remote host in order to punch a UDP hole
     * in the NAT router that sits between the phone and the outside
     * world. This will allow incoming UDP packets from the appropriate
     * server to be sent to the phone
     */
    public static void punchHoleForRTSPVideo(final String hostName){
        // Name lookup and sending are network I/O, so they run on a separate thread. As a daemon
        // thread it does not keep the process alive.
        Thread punchThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    InetAddress destinationHostAddress = InetAddress.getByName(hostName);

                    //Send two packets each from the client's RTP and RTCP ports
                    UDPHolePuncher.sendUdpPacket(dummyPacketBytes, clientRtpPort, serverRtpPort, destinationHostAddress);
                    // UDP gives no delivery guarantee, so each port pair is sent the payload
                    // twice.
                    UDPHolePuncher.sendUdpPacket(dummyPacketBytes, clientRtpPort, serverRtpPort, destinationHostAddress);
                    UDPHolePuncher.sendUdpPacket(dummyPacketBytes, clientRtcpPort, serverRtcpPort, destinationHostAddress);
                    UDPHolePuncher.sendUdpPacket(dummyPacketBytes, clientRtcpPort, serverRtcpPort, destinationHostAddress);
                }catch (Exception e){
                    // Any failure ends the attempt and is only logged, and the caller is never
                    // told. This includes an unresolvable host or a local port that is already
                    // bound.
                    Log.d(TAG, "Exception while attempting to punch UDP 'NAT Traversal' Hole.", e);
                }
            }
        });
        punchThread.setDaemon(true);
        punchThread.start();
    }

    /**
     * Sends a Dummy Packet over UDP
     * @param payload bytes to send
     * @param srcPort local port to send from
     * @param destPort remote port to send to
     * @param destinationHostAddress remote host
     * @throws IOException if the socket cannot be opened or the packet cannot be sent
     */
    private static void sendUdpPacket(byte[] payload, int srcPort, int destPort, InetAddress destinationHostAddress)
            throws IOException{
        DatagramPacket packet = new DatagramPacket(payload, payload.length, destinationHostAddress, destPort);
        // Binding the fixed source port makes the NAT mapping match that client port. This throws
        // if the port is already bound.
        DatagramSocket socket = new DatagramSocket(srcPort);
        try {
            socket.send(packet);
        } finally {
            socket.close();
        }
    }
}
