/*
 * Opens an RFCOMM connection to a Bluetooth device on a worker thread for BluetoothCommManager,
 * and saves the socket settings that worked. The constructor picks the socket-creation method, the
 * pre-connect delay and the pairing flag. It takes them from saved parameters, the manager's base
 * table or one-shot test values, and builds the first socket. run() connects with that setting
 * and, after a 1 s delay fails, retries it once with a 3 s delay; it then falls back through
 * methods 1, 3 and 2 for any not yet tried. The result goes back through the manager's fields,
 * connected and connectLock, and a successful socket is handed to a new BluetoothCommThread.
 */
package com.dorsaza.bluetooth.comm.api;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Build;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.TimeUnit;

/**
 * Opens the RFCOMM socket to the device, falling back through the other socket creation methods when the stored one fails.
 */
class BluetoothConnectThread extends Thread {
   /**
    * Shared with the manager: run() reads its abort and retry flags between steps and writes the
    * result, the chosen parameters and the thread references back into it.
    */
   final BluetoothCommManager manager;
   /**
    * Socket of the latest attempt. Each retry replaces it, cancel() closes and clears it, and on
    * success it becomes manager.socket; it is null when creation failed in the constructor.
    */
   private BluetoothSocket socket;
   private final BluetoothDevice device;
   /**
    * Each methodNUsed flag is 0 until that creation method has been tried, then 1. The fallback
    * stages in run() skip a method whose flag is 1, and after a successful primary attempt the
    * first set flag, checked in order 1, 2, 3, is copied into testRfCommMethod.
    */
   private int method1Used;
   private int method2Used;
   private int method3Used;

   /**
    * Resolves rfCommMethod, sleepTime and needPair onto the manager and creates the first socket
    * with that method. Creation errors it catches are only logged, leaving socket null so that
    * run() goes straight to the fallbacks.
    */
   public BluetoothConnectThread(BluetoothCommManager commManager, BluetoothDevice device) {
      this.manager = commManager;
      this.device = device;
      this.method1Used = 0;
      this.method2Used = 0;
      this.method3Used = 0;
      BluetoothSocket createdSocket = null;
      // Saved parameters take priority; when loadParam returns null, the manager's base table
      // supplies all three values instead.
      BluetoothCommParam param = BluetoothCommManager.loadParam(commManager, BluetoothCommManager.paramKey);
      if (param == null) {
         LogUtil.d("BluetoothCommManager_noAck", "load par from FileSystem failed, load it from base table");
         commManager.rfCommMethod = commManager.baseTable.XCP_getRfCommMethod();
         commManager.sleepTime = commManager.baseTable.XCP_getSleepTime();
         commManager.needPair = commManager.baseTable.XCP_getNeedPair();
         LogUtil.d("BluetoothCommManager_noAck", "phone model=" + Build.MODEL + ",RfCommMethod=" + commManager.rfCommMethod + ",sleepTime=" + commManager.sleepTime + ",needPair=" + commManager.needPair);
      } else {
         LogUtil.d("BluetoothCommManager_noAck", "load par from FileSystem successful");
         commManager.rfCommMethod = param.XCP_getRfCommMethod();
         commManager.sleepTime = param.XCP_getSleepTime();
         commManager.needPair = param.XCP_getNeedPair();
         LogUtil.d("BluetoothCommManager_noAck", "phone model=" + Build.MODEL + ",RfCommMethod=" + commManager.rfCommMethod + ",sleepTime=" + commManager.sleepTime + ",needPair=" + commManager.needPair);
      }

      // Test mode overrides whatever was loaded with the three test values, e.g. a
      // testRfCommMethod of 2 replaces a stored method 1.
      if (BluetoothCommManager.testMode) {
         LogUtil.d("BluetoothCommManager_noAck", "isTestMode-user parameter:needPair=" + BluetoothCommManager.testNeedPair + ",rfCommMethod=" + BluetoothCommManager.testRfCommMethod + ",sleepTime=" + BluetoothCommManager.testSleepTime);
         commManager.needPair = BluetoothCommManager.testNeedPair;
         commManager.rfCommMethod = BluetoothCommManager.testRfCommMethod;
         commManager.sleepTime = BluetoothCommManager.testSleepTime;
      } else {
         LogUtil.d("BluetoothCommManager_noAck", "is not in TestMode");
      }

      // Test mode applies to one construction only: the flag is cleared and the test fields are
      // overwritten with the values now in effect, so they read back the current settings. run()
      // later overwrites testRfCommMethod with the method that actually connected.
      BluetoothCommManager.testMode = false;
      BluetoothCommManager.testNeedPair = commManager.needPair;
      BluetoothCommManager.testSleepTime = commManager.sleepTime;
      BluetoothCommManager.testRfCommMethod = commManager.rfCommMethod;
      LogUtil.d("BluetoothCommManager_noAck", "Build.VERSION.SDK_INT=" + Build.VERSION.SDK_INT);
      // API levels below 10 are forced to method 3, the standard
      // createRfcommSocketToServiceRecord. This runs after the test fields were copied, so
      // testRfCommMethod can still hold the earlier value.
      if (Build.VERSION.SDK_INT < 10) {
         LogUtil.d("BluetoothCommManager_noAck", "Build.VERSION.SDK_INT<10,use RfCommMethod 3");
         commManager.rfCommMethod = 3;
      }

      try {
         // Methods 1 and 2 go through ClsUtils reflection helpers, hence the reflection exceptions
         // caught below. The matching methodNUsed flag is set before creation, so a creation that
         // throws still counts as tried.
         if (commManager.rfCommMethod == 1) {
            LogUtil.d("BluetoothCommManager_noAck", "RfCommMethod=1," + "phone model=" + Build.MODEL);
            this.method1Used = 1;
            createdSocket = ClsUtils.createInsecureRfcommSocketToServiceRecord(device.getClass(), device, BluetoothCommManager.serviceUuid);
         } else if (commManager.rfCommMethod == 2) {
            LogUtil.d("BluetoothCommManager_noAck", "RfCommMethod=2," + "phone model=" + Build.MODEL);
            this.method2Used = 1;
            createdSocket = ClsUtils.createInsecureRfcommSocket(device.getClass(), device, 6);
         } else if (commManager.rfCommMethod == 3) {
            LogUtil.d("BluetoothCommManager_noAck", "RfCommMethod=3," + "phone model=" + Build.MODEL);
            this.method3Used = 1;
            createdSocket = device.createRfcommSocketToServiceRecord(BluetoothCommManager.serviceUuid);
         } else {
            LogUtil.d("BluetoothCommManager_noAck", "RfCommMethod is default," + "phone model=" + Build.MODEL);
            this.method3Used = 1;
            commManager.rfCommMethod = 3;
            createdSocket = device.createRfcommSocketToServiceRecord(BluetoothCommManager.serviceUuid);
         }
      } catch (IOException e) {
         LogUtil.logThrowable("BluetoothCommManager_noAck", "create() failed", e);
      } catch (IllegalArgumentException e) {
         LogUtil.logThrowable("BluetoothCommManager_noAck", "IllegalArgumentException-", e);
         e.printStackTrace();
      } catch (NoSuchMethodException e) {
         LogUtil.logThrowable("BluetoothCommManager_noAck", "NoSuchMethodException-", e);
         e.printStackTrace();
      } catch (IllegalAccessException e) {
         LogUtil.logThrowable("BluetoothCommManager_noAck", "IllegalAccessException-", e);
         e.printStackTrace();
      } catch (InvocationTargetException e) {
         LogUtil.logThrowable("BluetoothCommManager_noAck", "InvocationTargetException-", e);
         e.printStackTrace();
      }

      // Stays null when the chosen branch threw; run() then treats the primary attempt as failed
      // and moves to the fallback chain.
      this.socket = createdSocket;
   }

   /**
    * Closes and clears this thread's socket, taking manager.socketLock first unless readBlockFlag
    * is set. run() calls it through manager.connectThread after each failed attempt, before any
    * new socket is created.
    */
   public void cancel() {
      try {
         LogUtil.d("BluetoothCommManager_noAck", "SetupConnectionThread--cancel()");
         // With readBlockFlag set, the socket is closed at once without touching socketLock and
         // the method returns.
         if (BluetoothCommManager.readBlockFlag) {
            LogUtil.d("BluetoothCommManager_noAck", "SetupConnectionThread--cancel()--readBlockFlag=" + BluetoothCommManager.readBlockFlag);
            if (this.socket != null) {
               this.socket.close();
               this.socket = null;
            }

            return;
         }

         // locked records whether tryLock succeeded, so unlock runs only for a lock this call
         // holds; an interrupt while waiting leaves it false.
         boolean locked = false;

         // Waits at most one second for the lock. On timeout the socket is still closed below,
         // just without holding the lock.
         try {
            locked = this.manager.socketLock.tryLock(1L, TimeUnit.SECONDS);
         } catch (InterruptedException e) {
            e.printStackTrace();
         }

         LogUtil.d("BluetoothCommManager_noAck", "SetupConnectionThread--cancel()--get socketObjectLock");
         if (this.socket != null) {
            this.socket.close();
            this.socket = null;
         }

         if (!locked) {
            return;
         }

         this.manager.socketLock.unlock();
      } catch (IOException e) {
         LogUtil.logThrowable("BluetoothCommManager_noAck", "unable to close socket,socket during connection failure", e);
      }

   }

   /**
    * Runs the connect sequence: the stored method with its delay, one 3 s retry of it when the
    * stored delay was 1 s, then methods 1, 3 and 2 for any not yet used. Example: stored method 2,
    * sleepTime 1000, needPair 1, not bonded last time. It sleeps 3 s and the connect fails; after
    * a 1 s pause it builds a new method 2 socket, waits 3 s and fails again. Methods 1 and 3 are
    * then tried, and method 2 is skipped as already used.
    */
   @Override
   public void run() {
      LogUtil.d("BluetoothCommManager_noAck", "BEGIN ConnectThread ");
      // Abort before any attempt: the manager is told the open failed through connected=false and
      // connectLock.open().
      if (this.manager.breakOpenProcess) {
         LogUtil.e("BluetoothCommManager_noAck", "user BreakOpenProcess--1");
         if (this.manager.connectThread != null) {
            this.manager.connectThread = null;
         }

         this.manager.connected = false;
         this.manager.connectLock.open();
      } else {
         // Gates every later stage. Once it is true, the fallback blocks are skipped and only the
         // openFailedReturned checks and the final hand-off run.
         boolean connectSucceeded = false;
         // A null socket from the constructor skips the stored-method attempts and goes straight
         // to the fallback chain.
         if (this.socket != null) {
            // A sleepTime of 1000 selects the short-delay path, which has a 3 s retry. Any other
            // stored value, 3000 included, takes the single 3 s attempt in the else branch.
            if (this.manager.sleepTime == 1000) {
               try {
                  LogUtil.d("BluetoothCommManager_noAck", "BEGIN mmSocket.connect()--0--sleep 1s--par file indicate sleep 1s");
                  // Pre-connect delay: none with noDelay; 3 s when needPair is 1 and the device
                  // was not bonded last time; otherwise 1 s. Example: needPair 1 with
                  // bondedLastTime true gives 1 s.
                  if (BluetoothCommManager.noDelay) {
                     LogUtil.d("BluetoothCommManager_noAck", "user set no delay,so no delay--1");
                  } else if (this.manager.needPair == 1) {
                     if (!this.manager.bondedLastTime) {
                        LogUtil.d("BluetoothCommManager_noAck", "par file indicate need pair,not bonded Last Time,so sleep 3s");
                        Thread.sleep(3000L);
                     } else {
                        LogUtil.d("BluetoothCommManager_noAck", "par file indicate need pair,bonded Last Time,so sleep 1s");
                        Thread.sleep(1000L);
                     }
                  } else {
                     LogUtil.d("BluetoothCommManager_noAck", "par file indicate need not pair,so sleep 1s");
                     Thread.sleep(1000L);
                  }

                  LogUtil.d("BluetoothCommManager_noAck", "BEGIN mmSocket.connect()");
                  this.socket.connect();
                  // Records in testRfCommMethod which creation method produced this socket,
                  // checking the flags in order 1, 2, 3.
                  if (this.method1Used == 1) {
                     BluetoothCommManager.testRfCommMethod = 1;
                  } else if (this.method2Used == 1) {
                     BluetoothCommManager.testRfCommMethod = 2;
                  } else if (this.method3Used == 1) {
                     BluetoothCommManager.testRfCommMethod = 3;
                  }

                  // A success on the 1 s path saves sleepTime 1000 with the current method.
                  // needPair is replaced by defaultNeedPair only when that default is 0, so a
                  // needPair of 1 is saved as 0 in that case and kept otherwise.
                  this.manager.sleepTime = 1000;
                  if (this.manager.defaultNeedPair == 0) {
                     this.manager.needPair = this.manager.defaultNeedPair;
                  }

                  BluetoothCommParam param = new BluetoothCommParam(this.manager.rfCommMethod, this.manager.sleepTime, this.manager.needPair);
                  // A failed save is only logged; the connection still counts as made.
                  if (!BluetoothCommManager.saveParam(this.manager, BluetoothCommManager.paramKey, param)) {
                     LogUtil.e("BluetoothCommManager_noAck", "saveBluetoothCommParameterToFileSystem() failed");
                  }

                  connectSucceeded = true;
               } catch (IOException e) {
                  LogUtil.e("BluetoothCommManager_noAck", "connect failed--1--IOException--message=" + e.getMessage());
                  // Cancels the manager's connect thread, which closes and clears its socket
                  // before any retry builds a new one.
                  if (this.manager.connectThread != null) {
                     this.manager.connectThread.cancel();
                  }

                  // An IOException whose message contains "Host is down" ends the whole open
                  // immediately, with no retry or fallback; connected is set false and connectLock
                  // is opened.
                  if (e.getMessage().contains("Host is down")) {
                     this.manager.connectThread = null;
                     this.manager.connected = false;
                     this.manager.connectLock.open();
                     return;
                  }
               } catch (InterruptedException e) {
                  e.printStackTrace();
                  // An interrupted sleep counts as a failed attempt and cancels the socket; the
                  // thread then continues with its retries rather than stopping.
                  LogUtil.e("BluetoothCommManager_noAck", "connect failed--1--InterruptedException");
                  if (this.manager.connectThread != null) {
                     this.manager.connectThread.cancel();
                  }
               } catch (NullPointerException e) {
                  // A NullPointerException during the attempt is handled like any other failed
                  // attempt.
                  e.printStackTrace();
                  LogUtil.e("BluetoothCommManager_noAck", "connect failed--1--NullPointerException");
                  if (this.manager.connectThread != null) {
                     this.manager.connectThread.cancel();
                  }
               }

               // If openFailedReturned is set, the thread only increments the static
               // openFailedCount and returns; connected and connectLock are left untouched here.
               if (this.manager.openFailedReturned) {
                  LogUtil.e("BluetoothCommManager_noAck", "openFailedReturned,setup thread now return--1");
                  BluetoothCommManager.openFailedCount++;
                  return;
               }

               // The 1s delay failed: retry the stored method once with a 3s delay
               if (!connectSucceeded) {
                  // With noDelay set, the 3 s retry is skipped entirely and control passes to the
                  // fallback chain.
                  if (BluetoothCommManager.noDelay) {
                     LogUtil.d("BluetoothCommManager_noAck", "user set no delay,so no try delay 3s--1");
                  } else {
                     try {
                        // 1 s pause between the failed attempt and the retry; the abort flags are
                        // checked again after it.
                        Thread.sleep(1000L);
                     } catch (InterruptedException e) {
                        e.printStackTrace();
                     }

                     // Aborts if any of breakOpenProcess, calibrating, openWithPara or pairing
                     // became true during the pause.
                     if (!this.manager.breakOpenProcess && !this.manager.calibrating && !this.manager.openWithPara && !this.manager.pairing) {
                        try {
                           if (this.manager.rfCommMethod == 1) {
                              LogUtil.d("BluetoothCommManager_noAck", "sleep 1s failed,try sleep 3s--RfCommMethod=1");
                              this.method1Used = 1;
                              this.socket = ClsUtils.createInsecureRfcommSocketToServiceRecord(this.device.getClass(), this.device, BluetoothCommManager.serviceUuid);
                           } else if (this.manager.rfCommMethod == 2) {
                              LogUtil.d("BluetoothCommManager_noAck", "sleep 1s failed,try sleep 3s--RfCommMethod=2");
                              this.method2Used = 1;
                              this.socket = ClsUtils.createInsecureRfcommSocket(this.device.getClass(), this.device, 6);
                           } else if (this.manager.rfCommMethod == 3) {
                              LogUtil.d("BluetoothCommManager_noAck", "sleep 1s failed,try sleep 3s--RfCommMethod=3");
                              this.method3Used = 1;
                              this.socket = this.device.createRfcommSocketToServiceRecord(BluetoothCommManager.serviceUuid);
                           } else {
                              LogUtil.d("BluetoothCommManager_noAck", "sleep 1s failed,try sleep 3s--RfCommMethod is default");
                              this.method1Used = 1;
                              this.socket = ClsUtils.createInsecureRfcommSocketToServiceRecord(this.device.getClass(), this.device, BluetoothCommManager.serviceUuid);
                           }

                           // Creation can return null; that case is only logged and the retry
                           // counts as failed.
                           if (this.socket == null) {
                              LogUtil.e("BluetoothCommManager_noAck", "mmSocket == null--1--");
                           } else {
                              // Fixed 3 s delay for this retry, whatever needPair or
                              // bondedLastTime hold.
                              Thread.sleep(3000L);
                              LogUtil.d("BluetoothCommManager_noAck", "BEGIN mmSocket.connect()--0--sleep 1s failed,try sleep 3s-- ");
                              this.socket.connect();
                              if (this.method1Used == 1) {
                                 BluetoothCommManager.testRfCommMethod = 1;
                              } else if (this.method2Used == 1) {
                                 BluetoothCommManager.testRfCommMethod = 2;
                              } else if (this.method3Used == 1) {
                                 BluetoothCommManager.testRfCommMethod = 3;
                              }

                              // A success on the retry saves sleepTime 3000, so the next open
                              // loads 3000 and takes the 3 s path directly.
                              this.manager.sleepTime = 3000;
                              if (this.manager.defaultNeedPair == 0) {
                                 this.manager.needPair = this.manager.defaultNeedPair;
                              }

                              BluetoothCommParam param = new BluetoothCommParam(this.manager.rfCommMethod, this.manager.sleepTime, this.manager.needPair);
                              if (!BluetoothCommManager.saveParam(this.manager, BluetoothCommManager.paramKey, param)) {
                                 LogUtil.e("BluetoothCommManager_noAck", "saveBluetoothCommParameterToFileSystem() failed");
                              }

                              connectSucceeded = true;
                           }
                        } catch (IOException e) {
                           LogUtil.e("BluetoothCommManager_noAck", "connect failed--1--IOException--message=" + e.getMessage());
                           if (this.manager.connectThread != null) {
                              this.manager.connectThread.cancel();
                           }

                           if (e.getMessage().contains("Host is down")) {
                              this.manager.connectThread = null;
                              this.manager.connected = false;
                              this.manager.connectLock.open();
                              return;
                           }
                        } catch (InterruptedException e) {
                           e.printStackTrace();
                           LogUtil.e("BluetoothCommManager_noAck", "connect failed--1--InterruptedException");
                           if (this.manager.connectThread != null) {
                              this.manager.connectThread.cancel();
                           }
                        } catch (IllegalArgumentException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                           e.printStackTrace();
                        } catch (NullPointerException e) {
                           e.printStackTrace();
                           LogUtil.e("BluetoothCommManager_noAck", "connect failed--2--NullPointerException");
                           if (this.manager.connectThread != null) {
                              this.manager.connectThread.cancel();
                           }
                        }
                     } else {
                        LogUtil.e("BluetoothCommManager_noAck", "user BreakOpenProcess--2");
                        LogUtil.e("BluetoothCommManager_noAck", "isBreakOpenProcess=" + this.manager.breakOpenProcess + ",isCalibrating=" + this.manager.calibrating + ",isOpenWithPara=" + this.manager.openWithPara + ",pairing=" + this.manager.pairing);
                        if (this.manager.connectThread != null) {
                           this.manager.connectThread = null;
                        }

                        this.manager.connected = false;
                        this.manager.connectLock.open();
                        return;
                     }
                  }
               }
            } else {
               // 3 s path: a single attempt after a 3 s delay (none with noDelay), with no
               // separate retry; a failure goes to the fallback chain.
               try {
                  if (BluetoothCommManager.noDelay) {
                     LogUtil.d("BluetoothCommManager_noAck", "user set no delay,so no delay--2");
                  } else {
                     Thread.sleep(3000L);
                  }

                  LogUtil.d("BluetoothCommManager_noAck", "BEGIN mmSocket.connect()--0--sleep 3s--par file indicate sleep 3s");
                  this.socket.connect();
                  if (this.method1Used == 1) {
                     BluetoothCommManager.testRfCommMethod = 1;
                  } else if (this.method2Used == 1) {
                     BluetoothCommManager.testRfCommMethod = 2;
                  } else if (this.method3Used == 1) {
                     BluetoothCommManager.testRfCommMethod = 3;
                  }

                  // A success here saves sleepTime 3000 with the stored method, keeping the next
                  // open on this path.
                  this.manager.sleepTime = 3000;
                  if (this.manager.defaultNeedPair == 0) {
                     this.manager.needPair = this.manager.defaultNeedPair;
                  }

                  BluetoothCommParam param = new BluetoothCommParam(this.manager.rfCommMethod, this.manager.sleepTime, this.manager.needPair);
                  if (!BluetoothCommManager.saveParam(this.manager, BluetoothCommManager.paramKey, param)) {
                     LogUtil.e("BluetoothCommManager_noAck", "saveBluetoothCommParameterToFileSystem() failed");
                  }

                  connectSucceeded = true;
               } catch (IOException e) {
                  LogUtil.e("BluetoothCommManager_noAck", "connect failed--1--IOException--message=" + e.getMessage());
                  if (this.manager.connectThread != null) {
                     this.manager.connectThread.cancel();
                  }

                  if (e.getMessage().contains("Host is down")) {
                     this.manager.connectThread = null;
                     this.manager.connected = false;
                     this.manager.connectLock.open();
                     return;
                  }
               } catch (InterruptedException e) {
                  e.printStackTrace();
                  LogUtil.e("BluetoothCommManager_noAck", "connect failed--1--InterruptedException");
                  if (this.manager.connectThread != null) {
                     this.manager.connectThread.cancel();
                  }
               } catch (NullPointerException e) {
                  e.printStackTrace();
                  LogUtil.e("BluetoothCommManager_noAck", "connect failed--3--NullPointerException");
                  if (this.manager.connectThread != null) {
                     this.manager.connectThread.cancel();
                  }
               }
            }
         } else {
            // No socket to try, so connectSucceeded stays false and the fallback chain starts.
            LogUtil.d("BluetoothCommManager_noAck", "mmSocket=null--0--");
         }

         // The same check recurs at each stage boundary below; openFailedReturned stops the thread
         // without opening connectLock.
         if (this.manager.openFailedReturned) {
            LogUtil.e("BluetoothCommManager_noAck", "openFailedReturned,setup thread now return--2");
            BluetoothCommManager.openFailedCount++;
         } else {
            // The method 1 fallback needs a prior failure, noRetry unset and API level 10 or
            // higher. Each stage that runs pauses 1 s and re-checks the abort flags before it
            // looks at the used flag, so even a skipped method costs that pause.
            LogUtil.d("BluetoothCommManager_noAck", "phone model=" + Build.MODEL);
            // Fallback: RfCommMethod 1, then 3, then 2
            if (!connectSucceeded && !this.manager.noRetry && Build.VERSION.SDK_INT >= 10) {
               try {
                  Thread.sleep(1000L);
               } catch (InterruptedException e) {
                  e.printStackTrace();
               }

               // Besides the four abort flags, one hard-coded Build.MODEL value also ends the open
               // here. Because && binds tighter than ||, that model check counts only when noDelay
               // is set.
               if (this.manager.breakOpenProcess || this.manager.calibrating || this.manager.openWithPara || this.manager.pairing || Build.MODEL.equals("MX4") && BluetoothCommManager.noDelay) {
                  LogUtil.e("BluetoothCommManager_noAck", "user BreakOpenProcess--4");
                  LogUtil.e("BluetoothCommManager_noAck", "isBreakOpenProcess=" + this.manager.breakOpenProcess + ",isCalibrating=" + this.manager.calibrating + ",isOpenWithPara=" + this.manager.openWithPara + ",pairing=" + this.manager.pairing);
                  if (this.manager.connectThread != null) {
                     this.manager.connectThread = null;
                  }

                  this.manager.connected = false;
                  this.manager.connectLock.open();
                  return;
               }

               if (this.method1Used == 0) {
                  LogUtil.d("BluetoothCommManager_noAck", "try connect--RfCommMethod=1--sleep 3s ");

                  try {
                     // Fallback sockets use a fixed 3 s delay unless noDelay is set. method1Used
                     // is set only after creation returns.
                     this.socket = ClsUtils.createInsecureRfcommSocketToServiceRecord(this.device.getClass(), this.device, BluetoothCommManager.serviceUuid);
                     this.method1Used = 1;
                     if (this.socket == null) {
                        LogUtil.e("BluetoothCommManager_noAck", "mmSocket == null--2--");
                     } else {
                        if (BluetoothCommManager.noDelay) {
                           LogUtil.d("BluetoothCommManager_noAck", "user set no delay,so no delay--3");
                        } else {
                           Thread.sleep(3000L);
                        }

                        LogUtil.d("BluetoothCommManager_noAck", "BEGIN mmSocket.connect()---1 ");
                        this.socket.connect();
                        // method1Used was set just above, so this records 1.
                        if (this.method1Used == 1) {
                           BluetoothCommManager.testRfCommMethod = 1;
                        }

                        // A fallback success makes method 1 the stored method. The saved sleepTime
                        // comes from the base table: 3000 if the table says 3000, otherwise 1000,
                        // and not from the delay used for this attempt.
                        this.manager.rfCommMethod = 1;
                        if (this.manager.baseTable.XCP_getSleepTime() == 3000) {
                           LogUtil.d("BluetoothCommManager_noAck", "para file indicate sleep 3s,so save sleep 3s to btCommpara.xml---1 ");
                           this.manager.sleepTime = 3000;
                        } else {
                           this.manager.sleepTime = 1000;
                        }

                        if (this.manager.defaultNeedPair == 0) {
                           this.manager.needPair = this.manager.defaultNeedPair;
                        }

                        BluetoothCommParam param = new BluetoothCommParam(this.manager.rfCommMethod, this.manager.sleepTime, this.manager.needPair);
                        if (!BluetoothCommManager.saveParam(this.manager, BluetoothCommManager.paramKey, param)) {
                           LogUtil.e("BluetoothCommManager_noAck", "saveBluetoothCommParameterToFileSystem() failed");
                        }

                        connectSucceeded = true;
                     }
                  } catch (IOException e) {
                     LogUtil.e("BluetoothCommManager_noAck", "connect failed--2--IOException--message=" + e.getMessage());
                     if (this.manager.connectThread != null) {
                        this.manager.connectThread.cancel();
                     }

                     // Same "Host is down" rule as the primary attempts: it ends the open without
                     // trying methods 3 or 2.
                     if (e.getMessage().contains("Host is down")) {
                        this.manager.connectThread = null;
                        this.manager.connected = false;
                        this.manager.connectLock.open();
                        return;
                     }
                  } catch (InterruptedException e) {
                     e.printStackTrace();
                     LogUtil.e("BluetoothCommManager_noAck", "connect failed--2--InterruptedException");
                     if (this.manager.connectThread != null) {
                        this.manager.connectThread.cancel();
                     }
                  } catch (NullPointerException e) {
                     e.printStackTrace();
                     LogUtil.e("BluetoothCommManager_noAck", "connect failed--4--NullPointerException");
                     if (this.manager.connectThread != null) {
                        this.manager.connectThread.cancel();
                     }
                  } catch (IllegalArgumentException e) {
                     LogUtil.logThrowable("BluetoothCommManager_noAck", "IllegalArgumentException-", e);
                     e.printStackTrace();
                  } catch (NoSuchMethodException e) {
                     LogUtil.logThrowable("BluetoothCommManager_noAck", "NoSuchMethodException-", e);
                     e.printStackTrace();
                  } catch (IllegalAccessException e) {
                     LogUtil.logThrowable("BluetoothCommManager_noAck", "IllegalAccessException-", e);
                     e.printStackTrace();
                  } catch (InvocationTargetException e) {
                     LogUtil.logThrowable("BluetoothCommManager_noAck", "InvocationTargetException-", e);
                     e.printStackTrace();
                  }
               }
            }

            if (this.manager.openFailedReturned) {
               LogUtil.e("BluetoothCommManager_noAck", "openFailedReturned,setup thread now return--3");
               BluetoothCommManager.openFailedCount++;
            } else {
               // Method 3 fallback, reached after the stored method and method 1 fail; unlike
               // method 1, it has no API-level gate.
               if (!connectSucceeded && !this.manager.noRetry) {
                  try {
                     Thread.sleep(1000L);
                  } catch (InterruptedException e) {
                     e.printStackTrace();
                  }

                  if (this.manager.breakOpenProcess || this.manager.calibrating || this.manager.openWithPara || this.manager.pairing || Build.MODEL.equals("MX4") && BluetoothCommManager.noDelay) {
                     LogUtil.e("BluetoothCommManager_noAck", "isBreakOpenProcess=" + this.manager.breakOpenProcess + ",isCalibrating=" + this.manager.calibrating + ",isOpenWithPara=" + this.manager.openWithPara + ",pairing=" + this.manager.pairing);
                     LogUtil.e("BluetoothCommManager_noAck", "user BreakOpenProcess--5");
                     if (this.manager.connectThread != null) {
                        this.manager.connectThread = null;
                     }

                     this.manager.connected = false;
                     this.manager.connectLock.open();
                     return;
                  }

                  // Skipped when the constructor or the retry already used method 3, e.g. when the
                  // stored method was 3.
                  if (this.method3Used == 0) {
                     LogUtil.d("BluetoothCommManager_noAck", "try connect--RfCommMethod=3--sleep 3s ");

                     try {
                        LogUtil.d("BluetoothCommManager_noAck", "RfCommMethod=3 ");
                        // Creation errors land in the outer catch, which only prints them. Errors
                        // from connect() go to the inner catch, which cancels the socket and
                        // handles "Host is down".
                        this.socket = this.device.createRfcommSocketToServiceRecord(BluetoothCommManager.serviceUuid);
                        this.method3Used = 1;

                        try {
                           if (this.socket == null) {
                              LogUtil.e("BluetoothCommManager_noAck", "mmSocket == null--3--");
                           } else {
                              if (BluetoothCommManager.noDelay) {
                                 LogUtil.d("BluetoothCommManager_noAck", "user set no delay,so no delay--4");
                              } else {
                                 Thread.sleep(3000L);
                              }

                              LogUtil.d("BluetoothCommManager_noAck", "BEGIN mmSocket.connect()---3 ");
                              this.socket.connect();
                              if (this.method3Used == 1) {
                                 BluetoothCommManager.testRfCommMethod = 3;
                              }

                              // A success saves method 3 with the base-table sleep time, as the
                              // method 1 fallback does.
                              this.manager.rfCommMethod = 3;
                              if (this.manager.baseTable.XCP_getSleepTime() == 3000) {
                                 LogUtil.d("BluetoothCommManager_noAck", "para file indicate sleep 3s,so save sleep 3s to btCommpara.xml---2 ");
                                 this.manager.sleepTime = 3000;
                              } else {
                                 this.manager.sleepTime = 1000;
                              }

                              if (this.manager.defaultNeedPair == 0) {
                                 this.manager.needPair = this.manager.defaultNeedPair;
                              }

                              BluetoothCommParam param = new BluetoothCommParam(this.manager.rfCommMethod, this.manager.sleepTime, this.manager.needPair);
                              if (!BluetoothCommManager.saveParam(this.manager, BluetoothCommManager.paramKey, param)) {
                                 LogUtil.e("BluetoothCommManager_noAck", "saveBluetoothCommParameterToFileSystem() failed");
                              }

                              connectSucceeded = true;
                           }
                        } catch (IOException e) {
                           LogUtil.e("BluetoothCommManager_noAck", "connect failed--4--IOException--message=" + e.getMessage());
                           if (this.manager.connectThread != null) {
                              this.manager.connectThread.cancel();
                           }

                           if (e.getMessage().contains("Host is down")) {
                              this.manager.connectThread = null;
                              this.manager.connected = false;
                              this.manager.connectLock.open();
                              return;
                           }
                        } catch (InterruptedException e) {
                           e.printStackTrace();
                           LogUtil.e("BluetoothCommManager_noAck", "connect failed--1--InterruptedException");
                           if (this.manager.connectThread != null) {
                              this.manager.connectThread.cancel();
                           }
                        } catch (NullPointerException e) {
                           e.printStackTrace();
                           LogUtil.e("BluetoothCommManager_noAck", "connect failed--6--NullPointerException");
                           if (this.manager.connectThread != null) {
                              this.manager.connectThread.cancel();
                           }
                        }
                     } catch (IOException e) {
                        e.printStackTrace();
                     } catch (IllegalArgumentException e) {
                        LogUtil.logThrowable("BluetoothCommManager_noAck", "IllegalArgumentException-", e);
                        e.printStackTrace();
                     }
                  }
               }

               if (this.manager.openFailedReturned) {
                  LogUtil.e("BluetoothCommManager_noAck", "openFailedReturned,setup thread now return--4");
                  BluetoothCommManager.openFailedCount++;
               } else {
                  // Method 2 is the last fallback. It runs only when methods 1 and 3 both failed
                  // or were skipped and method2Used is still 0.
                  if (!connectSucceeded && !this.manager.noRetry) {
                     try {
                        Thread.sleep(1000L);
                     } catch (InterruptedException e) {
                        e.printStackTrace();
                     }

                     if (this.manager.breakOpenProcess || this.manager.calibrating || this.manager.openWithPara || this.manager.pairing || Build.MODEL.equals("MX4") && BluetoothCommManager.noDelay) {
                        LogUtil.e("BluetoothCommManager_noAck", "user BreakOpenProcess--6");
                        LogUtil.e("BluetoothCommManager_noAck", "isBreakOpenProcess=" + this.manager.breakOpenProcess + ",isCalibrating=" + this.manager.calibrating + ",isOpenWithPara=" + this.manager.openWithPara + ",pairing=" + this.manager.pairing);
                        if (this.manager.connectThread != null) {
                           this.manager.connectThread = null;
                        }

                        this.manager.connected = false;
                        this.manager.connectLock.open();
                        return;
                     }

                     if (this.method2Used == 0) {
                        LogUtil.d("BluetoothCommManager_noAck", "try connect--RfCommMethod=2--sleep 3s ");

                        try {
                           LogUtil.d("BluetoothCommManager_noAck", "RfCommMethod=2 ");
                           // Same ClsUtils helper and arguments as the constructor's method 2.
                           this.socket = ClsUtils.createInsecureRfcommSocket(this.device.getClass(), this.device, 6);
                           this.method2Used = 1;
                           if (this.socket == null) {
                              LogUtil.e("BluetoothCommManager_noAck", "mmSocket == null--4--");
                           } else {
                              if (BluetoothCommManager.noDelay) {
                                 LogUtil.d("BluetoothCommManager_noAck", "user set no delay,so no delay--5");
                              } else {
                                 Thread.sleep(3000L);
                              }

                              LogUtil.d("BluetoothCommManager_noAck", "BEGIN mmSocket.connect()---2 ");
                              this.socket.connect();
                              if (this.method2Used == 1) {
                                 BluetoothCommManager.testRfCommMethod = 2;
                              }

                              // After a method 2 success, parameters are saved only when
                              // defaultNeedPair is 0, and then with rfCommMethod set to 1 and the
                              // base-table sleep time. Otherwise nothing is saved and the manager
                              // keeps its previous method.
                              if (this.manager.defaultNeedPair == 0) {
                                 this.manager.needPair = this.manager.defaultNeedPair;
                                 this.manager.rfCommMethod = 1;
                                 if (this.manager.baseTable.XCP_getSleepTime() == 3000) {
                                    LogUtil.d("BluetoothCommManager_noAck", "para file indicate sleep 3s,so save sleep 3s to btCommpara.xml---3 ");
                                    this.manager.sleepTime = 3000;
                                 } else {
                                    this.manager.sleepTime = 1000;
                                 }

                                 BluetoothCommParam param = new BluetoothCommParam(this.manager.rfCommMethod, this.manager.sleepTime, this.manager.needPair);
                                 if (!BluetoothCommManager.saveParam(this.manager, BluetoothCommManager.paramKey, param)) {
                                    LogUtil.e("BluetoothCommManager_noAck", "saveBluetoothCommParameterToFileSystem() failed");
                                 }
                              }

                              connectSucceeded = true;
                           }
                        } catch (IOException e) {
                           LogUtil.e("BluetoothCommManager_noAck", "connect failed--3--IOException--message=" + e.getMessage());
                           if (this.manager.connectThread != null) {
                              this.manager.connectThread.cancel();
                           }

                           if (e.getMessage().contains("Host is down")) {
                              this.manager.connectThread = null;
                              this.manager.connected = false;
                              this.manager.connectLock.open();
                              return;
                           }
                        } catch (InterruptedException e) {
                           e.printStackTrace();
                           LogUtil.e("BluetoothCommManager_noAck", "connect failed--3--InterruptedException");
                           if (this.manager.connectThread != null) {
                              this.manager.connectThread.cancel();
                           }
                        } catch (NullPointerException e) {
                           e.printStackTrace();
                           LogUtil.e("BluetoothCommManager_noAck", "connect failed--7--NullPointerException");
                           if (this.manager.connectThread != null) {
                              this.manager.connectThread.cancel();
                           }
                        } catch (IllegalArgumentException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                           e.printStackTrace();
                        }
                     }
                  }

                  // Final outcome after all stages. On failure the manager's thread reference is
                  // cleared, connected is false and connectLock is opened.
                  if (!connectSucceeded) {
                     LogUtil.e("BluetoothCommManager_noAck", "connect failed");
                     this.manager.connectThread = null;
                     this.manager.connected = false;
                     this.manager.connectLock.open();
                  } else {
                     LogUtil.d("BluetoothCommManager_noAck", "connect ok");
                     // The working socket is handed to the manager, and any previous commThread is
                     // cancelled and dropped before the new BluetoothCommThread is built on the
                     // same socket.
                     this.manager.socket = this.socket;
                     this.manager.connectThread = null;
                     if (this.manager.commThread != null) {
                        this.manager.commThread.cancel();
                        this.manager.commThread = null;
                     }

                     this.manager.commThread = new BluetoothCommThread(this.manager, this.socket);
                     this.manager.commThread.start();

                     try {
                        // connected and connectLock are set only after the comm thread was started
                        // and a further 100 ms pause, so whoever connectLock releases sees a
                        // started comm thread.
                        Thread.sleep(100L);
                     } catch (InterruptedException e) {
                        e.printStackTrace();
                     }

                     this.manager.connected = true;
                     this.manager.connectLock.open();
                  }

               }
            }
         }
      }
   }
}
