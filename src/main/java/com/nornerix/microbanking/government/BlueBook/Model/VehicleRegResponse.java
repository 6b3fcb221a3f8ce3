package com.nornerix.microbanking.government.BlueBook.Model;

/**
 * The vehicle found for a registration number, and the session the bluebook payment goes on in.
 */
public class VehicleRegResponse {

    private Details details;

    public Details getDetails() {
        return details;
    }

    public static class Details {

        /**
         * Ties the tax detail and payment calls to this vehicle. The fragment keeps it for both
         * and hands it to the receipt screen.
         */
        private String sessionId;
        /**
         * Shown with the tax due before the user pays.
         */
        private String ownerName;
        private String vehicleType;

        public String getSessionId() {
            return sessionId;
        }

        public String getOwnerName() {
            return ownerName;
        }

        public String getVehicleType() {
            return vehicleType;
        }
    }
}
