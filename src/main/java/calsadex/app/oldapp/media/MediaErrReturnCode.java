/*
 * Holds integer status codes in three bands. Error codes run from -1 down to -32, bounded by
 * PVMFErrFirst and PVMFErrLast. Informative return codes are 1, 0, -1 and 2. Informative event
 * codes run from 10 to 52, bounded by PVMFInfoFirst and PVMFInfoLast. Every member is a static
 * final int with a constant initializer, so readers get the values inlined at compile time and
 * never need an instance.
 */
package calsadex.app.oldapp.media;

/**
 * No constructor is declared, so the default public one exists, though nothing here needs an
 * instance.
 */
public class MediaErrReturnCode
{
    /**
     * Each error code is one below the one before it, giving a contiguous run from -1 to -32.
     */
    public static final int PVMFErrFirst = -1;
    public static final int PVMFErrCancelled = -2;
    public static final int PVMFErrNoMemory = -3;
    public static final int PVMFErrNotSupported = -4;
    public static final int PVMFErrArgument = -5;
    public static final int PVMFErrBadHandle = -6;
    public static final int PVMFErrAlreadyExists = -7;
    public static final int PVMFErrBusy = -8;
    public static final int PVMFErrNotReady = -9;
    public static final int PVMFErrCorrupt = -10;
    public static final int PVMFErrTimeout = -11;
    public static final int PVMFErrOverflow = -12;
    public static final int PVMFErrUnderflow = -13;
    public static final int PVMFErrInvalidState = -14;
    public static final int PVMFErrNoResources = -15;
    public static final int PVMFErrResourceConfiguration = -16;
    public static final int PVMFErrResource = -17;
    public static final int PVMFErrProcessing = -18;
    public static final int PVMFErrPortProcessing = -19;
    public static final int PVMFErrAccessDenied = -20;
    public static final int PVMFErrLicenseRequired = -21;
    public static final int PVMFErrLicenseRequiredPreviewAvailable = -22;
    public static final int PVMFErrContentTooLarge = -23;
    public static final int PVMFErrMaxReached = -24;
    /**
     * Sits in the error run at -25, although its name lacks the Err part of its neighbours.
     */
    public static final int PVMFLowDiskSpace = -25;
    public static final int PVMFErrHTTPAuthenticationRequired = -26;
    public static final int PVMFErrCallbackHasBecomeInvalid = -27;
    public static final int PVMFErrCallbackClockStopped = -28;
    public static final int PVMFErrReleaseMetadataValueNotDone = -29;
    public static final int PVMFErrRedirect = -30;
    public static final int PVMFErrNotImplemented = -31;
    public static final int PVMFErrContentInvalidForProgressivePlayback = -32;

    /**
     * Sentinel far below the last named error, leaving -33 to -99 without names.
     */
    public static final int PVMFErrLast = -100;
 
 
    // Informative return codes
    public static final int PVMFSuccess = 1;
    /**
     * Zero lies between the error band and the success code, belonging to neither.
     */
    public static final int PVMFPending = 0;
    /**
     * Shares the value -1 with PVMFErrFirst, so a -1 cannot be told apart from that code by value
     * alone.
     */
    public static final int PVMFFailure = -1;
    /**
     * Positive like PVMFSuccess but distinct from it, and below PVMFInfoFirst, so it overlaps no
     * event code.
     */
    public static final int PVMFNotSet = 2;
 
    // Informative events are in the range [PVMFInfo,PVMFInfoLast)
    public static final int PVMFInfoFirst = 10;
    /**
     * Every event value is an offset from PVMFInfoFirst, so changing that base shifts them all;
     * the trailing comments give the results, for example PVMFInfoBufferingStart is 10 + 9 = 19.
     */
    public static final int PVMFInfoPortCreated = PVMFInfoFirst; //+10
    public static final int PVMFInfoPortDeleted = PVMFInfoFirst+1; //+11
    public static final int PVMFInfoPortConnected = PVMFInfoFirst+2; //+12
    public static final int PVMFInfoPortDisconnected = PVMFInfoFirst+3; //+13
    public static final int PVMFInfoOverflow = PVMFInfoFirst+4; //+14
    public static final int PVMFInfoUnderflow = PVMFInfoFirst+5; //+15
    public static final int PVMFInfoProcessingFailure = PVMFInfoFirst+6; //16
    public static final int PVMFInfoEndOfData = PVMFInfoFirst+7; //17
    public static final int PVMFInfoBufferCreated = PVMFInfoFirst+8; //18
    public static final int PVMFInfoBufferingStart = PVMFInfoFirst+9; //19
    public static final int PVMFInfoBufferingStatus = PVMFInfoFirst+10; //20
    public static final int PVMFInfoBufferingComplete = PVMFInfoFirst+11; //21
    public static final int PVMFInfoDataReady = PVMFInfoFirst+12; //22
    public static final int PVMFInfoPositionStatus = PVMFInfoFirst+13; //23
    public static final int PVMFInfoStateChanged = PVMFInfoFirst+14; //24
    public static final int PVMFInfoDataDiscarded = PVMFInfoFirst+15; //25
    public static final int PVMFInfoErrorHandlingStart = PVMFInfoFirst+16; //26
    public static final int PVMFInfoErrorHandlingComplete = PVMFInfoFirst+17; //27
    public static final int PVMFInfoRemoteSourceNotification = PVMFInfoFirst+18; //28
    public static final int PVMFInfoLicenseAcquisitionStarted = PVMFInfoFirst+19; //29
    public static final int PVMFInfoContentLength = PVMFInfoFirst+20; //30
    public static final int PVMFInfoContentTruncated = PVMFInfoFirst+21; //31
    public static final int PVMFInfoSourceFormatNotSupported = PVMFInfoFirst+22; //32
    public static final int PVMFInfoPlayListClipTransition = PVMFInfoFirst+23; //33
    public static final int PVMFInfoContentType = PVMFInfoFirst+24; //34
    public static final int PVMFInfoTrackDisable = PVMFInfoFirst+25; //35
    public static final int PVMFInfoUnexpectedData = PVMFInfoFirst+26; //36
    public static final int PVMFInfoSessionDisconnect = PVMFInfoFirst+27; //37
    public static final int PVMFInfoStartOfData = PVMFInfoFirst+28; //38
    public static final int PVMFInfoReportObserverRecieved = PVMFInfoFirst+29; //39
    public static final int PVMFInfoMetadataAvailable = PVMFInfoFirst+30; //40
    public static final int PVMFInfoDurationAvailable = PVMFInfoFirst+31; //41
    public static final int PVMFInfoChangePlaybackPositionNotSupported = PVMFInfoFirst+32; //42
    public static final int PVMFInfoPoorlyInterleavedContent = PVMFInfoFirst+33; //43
    public static final int PVMFInfoActualPlaybackPosition = PVMFInfoFirst+34; //44
    public static final int PVMFInfoLiveBufferEmpty = PVMFInfoFirst+35; //45
    public static final int PVMFInfoPlayListSwitch = PVMFInfoFirst+36; //46
    /**
     * Part of the same offset run at 47, even though its name lacks the Info part.
     */
    public static final int PVMFMIOConfigurationComplete = PVMFInfoFirst+37; //47
    public static final int PVMFInfoVideoTrackFallingBehind = PVMFInfoFirst+38; //48
    public static final int PVMFInfoSourceOverflow = PVMFInfoFirst+39; //49
    public static final int PVMFInfoShoutcastMediaDataLength = PVMFInfoFirst+40; //50
    public static final int PVMFInfoShoutcastClipBitrate = PVMFInfoFirst+41; //51
    /**
     * Highest named event: 10 + 42 = 52.
     */
    public static final int PVMFInfoIsShoutcastSesssion = PVMFInfoFirst+42; //52
 
 
    /**
     * Per the range comment above, events lie in [PVMFInfoFirst, PVMFInfoLast), so 100 itself is
     * excluded and 53 to 99 have no names.
     */
    public static final int PVMFInfoLast = 100;
}
