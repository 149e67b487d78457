package company.dan.john.padsmemoryprueba;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Random;

//*************nivel 9**********************************************************
public class n9 extends AppCompatActivity {

    //sonidos
    SoundPool sonido_click,sonido_bien,sonido_negativo,sonido_mostrar;
    int idSonidoClick,idSonidoBien,idSonidoNegtivo,idSonidoMostrar;
    //musica
    MediaPlayer sigunete_nivel;
    //publicidad
    private InterstitialAd interstitial;
    //-----------------------------------
    //declaracion de los botones
    int i_global=15;
    //----------------------------------
    int indic=0;
    int indicCorecto=0;
    //------------------------------------
    TextView ok;
    //-----------------------------------------------------
    int[] boton_seleccionado=new int[i_global];     //igualamos todos los botons seleccionados con un cero, y cambiamos a 1 el boton que se pulse
    /**
     * 1 means the button still accepts a press, 0 means it is locked. A correct press locks only
     * that button, so tapping it again cannot count twice toward indicCorecto.
     */
    int[] accesoAlBoton=new int[i_global];//bloquear el acceso a los botones seleccioados
    ImageButton[] b = new ImageButton[i_global];//añadimos los botones
    //-------------------------------------------------------------
    int numPaMostrarBien = 11; //numero para mostrar el cartel de bien
    int numeroParaGanar=0;
    /**
     * Number of won rounds needed to finish the level; with 11 correct presses per round this is
     * 110 correct presses in total.
     */
    int resultadoParaGanar=10;//10
    int direccionImg1=R.drawable.b6_1;
    int direccionImg2=R.drawable.b6_2;
    int idSiguenteNivel=R.raw.sigunete_nivel;
    //--------------------------------------------------
    int estadoSonido=1;
    /**
     * Gate checked by iniciar. ganar and perder set it to 0 so that a pending tiempo2 timer does
     * not start another round behind the dialog. Only repetirDesDeCero sets it back to 1.
     */
    int permisoParaFluir=1;
    // The pending timer of tiempo2, which repetirDesDeCero cancels.
    CountDownTimer temporizador2;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This activity shares the layout of level 1; it relies on that layout providing
        // imageButton through imageButton15 and the ok view.
        setContentView(R.layout.activity_n1);

        // Each sound has its own pool with at most one stream. Different sounds can therefore
        // overlap, while the same sound replayed cuts off its previous play.
        sonido_click  =new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        idSonidoClick =sonido_click.load(this, R.raw.sonido_click, 1);
        //--------------------------------------
        sonido_bien  =new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        idSonidoBien =sonido_bien.load(this, R.raw.sonido_bien, 1);
        //--------------------------------------
        sonido_negativo  =new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        idSonidoNegtivo =sonido_negativo.load(this, R.raw.sonido_negativo, 1);
        //---------------------------------------
        sonido_mostrar  =new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        idSonidoMostrar =sonido_mostrar.load(this, R.raw.sonido_mostrar, 1);


        //---------------------------------
        b[0] = findViewById(R.id.imageButton);//identificar buttones map
        b[1] = findViewById(R.id.imageButton2);
        b[2] = findViewById(R.id.imageButton3);
        b[3] = findViewById(R.id.imageButton4);
        b[4] = findViewById(R.id.imageButton5);
        b[5] = findViewById(R.id.imageButton6);

        b[6] = findViewById(R.id.imageButton7);
        b[7] = findViewById(R.id.imageButton8);
        b[8] = findViewById(R.id.imageButton9);
        b[9] = findViewById(R.id.imageButton10);
        b[10]= findViewById(R.id.imageButton11);

        b[11]= findViewById(R.id.imageButton12);
        b[12]= findViewById(R.id.imageButton13);
        b[13]= findViewById(R.id.imageButton14);
        b[14]= findViewById(R.id.imageButton15);

        ok            =findViewById(R.id.ok);

//-----------------------------------------------------
        //igualamos todos los botons seleccionados con un cero, y cambiamos a 1 el boton que se pulse
        for(int i=0;i<=i_global-1;i++ ){boton_seleccionado[i]=0;}
//----------------------------------
        //permitir el acceso a los botones
        for(int i=0;i<=i_global-1;i++ ){accesoAlBoton[i]=1;}


        //metodo para iniciar lo nesesario al principio
        iniciar();


//--------------------------------------------------------------------------------------------
publicidad();


    }//oncreat
//-----------------------------------------

    public void onBackPressed() {
        super.onBackPressed();
        // After the activity stack pops, the whole process is ended. This also stops any running
        // CountDownTimer and releases the sound pools.
        System.runFinalization();
        System.exit(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sonido_click.release();
        sonido_bien.release();
        sonido_negativo.release();
        sonido_mostrar.release();
    }

//----------------------------------------------------------------------------
    //Inicial la publicidad
    void publicidad() {
// Create the interstitial.
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial = new InterstitialAd(this);
        // The ad unit id comes from resources. The listener below has an empty onAdLoaded, so
        // startPublicidad is the only place that uses the loaded ad.
        interstitial.setAdUnitId(getString(R.string.id_publi));
        // Begin loading your interstitial.
        interstitial.loadAd(adRequest);

        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }

        });
    }

    //Ilustrar la publicidad
    void startPublicidad() {
        // If the ad is not loaded yet, the level still continues without it.
        if (interstitial.isLoaded()) {
            interstitial.show();
        }}



    /**
     * Starts one round: all buttons show direccionImg1, then after one second seleccionar lights
     * the chosen ones. It does nothing while permisoParaFluir is 0.
     */
    private void iniciar(){if (permisoParaFluir==1){mostrarSolo(); tiempo();}}//si pudo avanzar o no
    //-----------------------------------------
    void mostrarSolo(){

        for(int i=0;i<=i_global-1;i++){b[i].setBackgroundResource(direccionImg1);}}
    //-----------------------------------------






    private void tiempo() {// esperamos un segundo antes de seleccionar
        // The delay is one second, a single tick long. Only onFinish matters, and it fires once.
        new CountDownTimer(1000, 1000) {

            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {
                seleccionar();
            }
        }.start();
    }


    //----------------------------------------
    void seleccionar() {

// pick numPaMostrarBien ints between 1 and 15 without duplicates

        // generate list
        int size = i_global;
        ArrayList<Integer> list = new ArrayList<Integer>(size);
        for (int i = 1; i <= size; i++) list.add(i);

        Random rand = new Random();

        // Draws numPaMostrarBien (11) distinct values from 1..15 by removing each pick from the
        // list, so no button is lit twice. Value k maps to b[k-1]; with 11 of 15 lit, exactly 4
        // buttons stay unlit and pressing any of them loses.
        for (int i =numPaMostrarBien; i > 0; i--) switch (list.remove(rand.nextInt(list.size()))) {

            // Seleccionamos un boton nnguno se repite
            case 1:  b[0].setBackgroundResource(direccionImg2);boton_seleccionado[0]=1;
                break;
            case 2:  b[1].setBackgroundResource(direccionImg2);boton_seleccionado[1]=1;
                break;
            case 3:  b[2].setBackgroundResource(direccionImg2);boton_seleccionado[2]=1;
                break;
            case 4:  b[3].setBackgroundResource(direccionImg2);boton_seleccionado[3]=1;
                break;
            case 5:  b[4].setBackgroundResource(direccionImg2);boton_seleccionado[4]=1;
                break;
            case 6:  b[5].setBackgroundResource(direccionImg2);boton_seleccionado[5]=1;
                break;
            case 7:  b[6].setBackgroundResource(direccionImg2);boton_seleccionado[6]=1;
                break;
            case 8:  b[7].setBackgroundResource(direccionImg2);boton_seleccionado[7]=1;
                break;
            case 9:  b[8].setBackgroundResource(direccionImg2);boton_seleccionado[8]=1;
                break;
            case 10: b[9].setBackgroundResource(direccionImg2);boton_seleccionado[9]=1;
                break;
            case 11: b[10].setBackgroundResource(direccionImg2);boton_seleccionado[10]=1;
                break;
            case 12: b[11].setBackgroundResource(direccionImg2);boton_seleccionado[11]=1;
                break;
            case 13: b[12].setBackgroundResource(direccionImg2);boton_seleccionado[12]=1;
                break;
            case 14: b[13].setBackgroundResource(direccionImg2);boton_seleccionado[13]=1;
                break;

            case 15: b[14].setBackgroundResource(direccionImg2);boton_seleccionado[14]=1;
                break;

        }
        //sonido
        if (estadoSonido==1){
            // Arguments: left and right volume 1, priority 1, no loop (0), normal speed (1). The
            // same pattern is used for every sound in this class.
            sonido_mostrar.play(idSonidoMostrar,1,1,1,0,1);
        }
        // The lit pattern stays visible for one second; escuchar then hides it and only after that
        // are presses accepted.
        escuchar();
    }//seleccion
    //---------------------------------------------
//------------------------------------------
    private void escuchar() {// despues de un segundo vemos si acerto
        // A one-second display window; shortening it gives the player less time to memorise the
        // eleven lit buttons.
        new CountDownTimer(1000, 1000) {

            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {
                imprimirImagenesAnteriroesYEscucharLosClicks();
            }
        }.start();
    }

    //---------------------------------------------------------
    void imprimirImagenesAnteriroesYEscucharLosClicks(){
        //------------------------------------------
        mostrarSolo();
        // Every button is unlocked again before the listeners are set, otherwise buttons locked by
        // the previous round or by bien() would ignore presses.
        ActivarAcesoAlosBotones();
//--------------------------------------------------------------------------------------------------

        b[0].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (accesoAlBoton[0]==1) {//si es igual a uno se permite el acceso al boton
                    if ((boton_seleccionado[0] ) == 1) {
                        b[0].setBackgroundResource(direccionImg2);
                        //sonido
                        if (estadoSonido==1){
                            sonido_click.play(idSonidoClick,1,1,1,0,1);
                        }
                        //bloqueamos el acceso aal boton
                        accesoAlBoton[0]=0; // e accedido al boton
                        indicCorecto=indicCorecto+1;
                        //comprobamos si ya salio tos lo libros y le damos el oki
                        if (indicCorecto==numPaMostrarBien){indic=indic+1;bien();numeroParaGanar=numeroParaGanar+1;indicCorecto=0;}
                        //comprobamos si ganaste
                        if(numeroParaGanar==resultadoParaGanar){ganar(); numeroParaGanar=0;}
                    } else {


                        b[0].setBackgroundResource(R.drawable.im_perdido);
                        // A wrong press ends the game through a dialog. The sound plays after
                        // perder() has shown it, and the lost button keeps the im_perdido image
                        // until the next round redraws it.
                        perder();
                        //sonido
                        if (estadoSonido==1){
                            sonido_negativo.play(idSonidoNegtivo,1,1,1,0,1);
                        }



                    }
                }//if acceso boton

            }
        });

        b[1].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (accesoAlBoton[1]==1) {//si es igual a uno se permite el acceso al boton
                    if ((boton_seleccionado[1] ) == 1) {
                        b[1].setBackgroundResource(direccionImg2);
                        //sonido
                        if (estadoSonido==1){
                            sonido_click.play(idSonidoClick,1,1,1,0,1);
                        }
                        //bloquear el acceso a los botones seleccioado
                        accesoAlBoton[1]=0; // ea accedido al boton
                        indicCorecto=indicCorecto+1;
                        //comprobamos si ya salio tos lo libros y le damos el oki
                        if (indicCorecto==numPaMostrarBien){indic=indic+1;bien();numeroParaGanar=numeroParaGanar+1;indicCorecto=0;}
                        //comprobamos si ganaste
                        if(numeroParaGanar==resultadoParaGanar){ganar();numeroParaGanar=0;}
                    } else {


                        b[1].setBackgroundResource(R.drawable.im_perdido);
                        perder();
                        //sonido
                        if (estadoSonido==1){
                            sonido_negativo.play(idSonidoNegtivo,1,1,1,0,1);
                        }



                    }
                }//if acceso boton

            }
        });
        b[2].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (accesoAlBoton[2]==1) {//si es igual a uno se permite el acceso al boton
                    if ((boton_seleccionado[2] ) == 1) {
                        b[2].setBackgroundResource(direccionImg2);
                        //sonido
                        if (estadoSonido==1){
                            sonido_click.play(idSonidoClick,1,1,1,0,1);
                        }
                        //bloquear el acceso a los botones seleccioado
                        accesoAlBoton[2]=0; // ea accedido al boton
                        indicCorecto=indicCorecto+1;
                        //comprobamos si ya salio tos lo libros y le damos el oki
                        if (indicCorecto==numPaMostrarBien){indic=indic+1;bien();numeroParaGanar=numeroParaGanar+1;indicCorecto=0;}
                        //comprobamos si ganaste
                        if(numeroParaGanar==resultadoParaGanar){ganar();numeroParaGanar=0;}
                    } else {


                        b[2].setBackgroundResource(R.drawable.im_perdido);
                        perder();
                        //sonido
                        if (estadoSonido==1){
                            sonido_negativo.play(idSonidoNegtivo,1,1,1,0,1);
                        }



                    }
                }//if acceso boton

            }
        });
        b[3].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (accesoAlBoton[3]==1) {//si es igual a uno se permite el acceso al boton
                    if ((boton_seleccionado[3] ) == 1) {
                        b[3].setBackgroundResource(direccionImg2);
                        //sonido
                        if (estadoSonido==1){
                            sonido_click.play(idSonidoClick,1,1,1,0,1);
                        }
                        //bloquear el acceso a los botones seleccioado
                        accesoAlBoton[3]=0; // ea accedido al boton
                        indicCorecto=indicCorecto+1;
                        //comprobamos si ya salio tos lo libros y le damos el oki
                        if (indicCorecto==numPaMostrarBien){indic=indic+1;bien();numeroParaGanar=numeroParaGanar+1;indicCorecto=0;}
                        //comprobamos si ganaste
                        if(numeroParaGanar==resultadoParaGanar){ganar();numeroParaGanar=0;}
                    } else {


                        b[3].setBackgroundResource(R.drawable.im_perdido);
                        perder();
                        //sonido
                        if (estadoSonido==1){
                            sonido_negativo.play(idSonidoNegtivo,1,1,1,0,1);
                        }



                    }
                }//if acceso boton

            }
        });
        //----------------------------------------------------
        b[4].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (accesoAlBoton[4]==1) {//si es igual a uno se permite el acceso al boton
                    if ((boton_seleccionado[4] ) == 1) {
                        b[4].setBackgroundResource(direccionImg2);
                        //sonido
                        if (estadoSonido==1){
                            sonido_click.play(idSonidoClick,1,1,1,0,1);
                        }
                        //bloquear el acceso a los botones seleccioado
                        accesoAlBoton[4]=0; // ea accedido al boton
                        indicCorecto=indicCorecto+1;
                        //comprobamos si ya salio tos lo libros y le damos el oki
                        if (indicCorecto==numPaMostrarBien){indic=indic+1;bien();numeroParaGanar=numeroParaGanar+1;indicCorecto=0;}
                        //comprobamos si ganaste
                        if(numeroParaGanar==resultadoParaGanar){ganar();numeroParaGanar=0;}
                    } else {


                        b[4].setBackgroundResource(R.drawable.im_perdido);
                        perder();
                        //sonido
                        if (estadoSonido==1){
                            sonido_negativo.play(idSonidoNegtivo,1,1,1,0,1);
                        }



                    }
                }//if acceso boton

            }
        });
        b[5].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (accesoAlBoton[5]==1) {//si es igual a uno se permite el acceso al boton
                    if ((boton_seleccionado[5] ) == 1) {
                        b[5].setBackgroundResource(direccionImg2);
                        //sonido
                        if (estadoSonido==1){
                            sonido_click.play(idSonidoClick,1,1,1,0,1);
                        }
                        //bloquear el acceso a los botones seleccioado
                        accesoAlBoton[5]=0; // ea accedido al boton
                        indicCorecto=indicCorecto+1;
                        //comprobamos si ya salio tos lo libros y le damos el oki
                        if (indicCorecto==numPaMostrarBien){indic=indic+1;bien();numeroParaGanar=numeroParaGanar+1;indicCorecto=0;}
                        //comprobamos si ganaste
                        if(numeroParaGanar==resultadoParaGanar){ganar();numeroParaGanar=0;}
                    } else {


                        b[5].setBackgroundResource(R.drawable.im_perdido);
                        perder();
                        //sonido
                        if (estadoSonido==1){
                            sonido_negativo.play(idSonidoNegtivo,1,1,1,0,1);
                        }



                    }
                }//if acceso boton

            }
        });
        //.................................................
        b[6].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (accesoAlBoton[6]==1) {//si es igual a uno se permite el acceso al boton
                    if ((boton_seleccionado[6] ) == 1) {
                        b[6].setBackgroundResource(direccionImg2);
                        //sonido
                        if (estadoSonido==1){
                            sonido_click.play(idSonidoClick,1,1,1,0,1);
                        }
                        //bloquear el acceso a los botones seleccioado
                        accesoAlBoton[6]=0; // ea accedido al boton
                        indicCorecto=indicCorecto+1;
                        //comprobamos si ya salio tos lo libros y le damos el oki
                        if (indicCorecto==numPaMostrarBien){indic=indic+1;bien();numeroParaGanar=numeroParaGanar+1;indicCorecto=0;}
                        //comprobamos si ganaste
                        if(numeroParaGanar==resultadoParaGanar){ganar();numeroParaGanar=0;}
                    } else {


                        b[6].setBackgroundResource(R.drawable.im_perdido);
                        perder();
                        //sonido
                        if (estadoSonido==1){
                            sonido_negativo.play(idSonidoNegtivo,1,1,1,0,1);
                        }



                    }
                }//if acceso boton

            }
        });

        //----------------------------------------------------
        b[7].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (accesoAlBoton[7]==1) {//si es igual a uno se permite el acceso al boton
                    if ((boton_seleccionado[7] ) == 1) {
                        b[7].setBackgroundResource(direccionImg2);
                        //sonido
                        if (estadoSonido==1){
                            sonido_click.play(idSonidoClick,1,1,1,0,1);
                        }
                        //bloquear el acceso a los botones seleccioado
                        accesoAlBoton[7]=0; // ea accedido al boton
                        indicCorecto=indicCorecto+1;
                        //comprobamos si ya salio tos lo libros y le damos el oki
                        if (indicCorecto==numPaMostrarBien){indic=indic+1;bien();numeroParaGanar=numeroParaGanar+1;indicCorecto=0;}
                        //comprobamos si ganaste
                        if(numeroParaGanar==resultadoParaGanar){ganar();numeroParaGanar=0;}
                    } else {


                        b[7].setBackgroundResource(R.drawable.im_perdido);
                        perder();
                        //sonido
                        if (estadoSonido==1){
                            sonido_negativo.play(idSonidoNegtivo,1,1,1,0,1);
                        }



                    }
                }//if acceso boton

            }
        });
        //----------------------------------------------------
        b[8].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (accesoAlBoton[8]==1) {//si es igual a uno se permite el acceso al boton
                    if ((boton_seleccionado[8] ) == 1) {
                        b[8].setBackgroundResource(direccionImg2);
                        //sonido
                        if (estadoSonido==1){
                            sonido_click.play(idSonidoClick,1,1,1,0,1);
                        }
                        //bloquear el acceso a los botones seleccioado
                        accesoAlBoton[8]=0; // ea accedido al boton
                        indicCorecto=indicCorecto+1;
                        //comprobamos si ya salio tos lo libros y le damos el oki
                        if (indicCorecto==numPaMostrarBien){indic=indic+1;bien();numeroParaGanar=numeroParaGanar+1;indicCorecto=0;}
                        //comprobamos si ganaste
                        if(numeroParaGanar==resultadoParaGanar){ganar();numeroParaGanar=0;}
                    } else {


                        b[8].setBackgroundResource(R.drawable.im_perdido);
                        perder();
                        //sonido
                        if (estadoSonido==1){
                            sonido_negativo.play(idSonidoNegtivo,1,1,1,0,1);
                        }



                    }
                }//if acceso boton

            }
        });

        //----------------------------------------------------
        b[9].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (accesoAlBoton[9]==1) {//si es igual a uno se permite el acceso al boton
                    if ((boton_seleccionado[9] ) == 1) {
                        b[9].setBackgroundResource(direccionImg2);
                        //sonido
                        if (estadoSonido==1){
                            sonido_click.play(idSonidoClick,1,1,1,0,1);
                        }
                        //bloquear el acceso a los botones seleccioado
                        accesoAlBoton[9]=0; // ea accedido al boton
                        indicCorecto=indicCorecto+1;
                        //comprobamos si ya salio tos lo libros y le damos el oki
                        if (indicCorecto==numPaMostrarBien){indic=indic+1;bien();numeroParaGanar=numeroParaGanar+1;indicCorecto=0;}
                        //comprobamos si ganaste
                        if(numeroParaGanar==resultadoParaGanar){ganar();numeroParaGanar=0;}
                    } else {


                        b[9].setBackgroundResource(R.drawable.im_perdido);
                        perder();
                        //sonido
                        if (estadoSonido==1){
                            sonido_negativo.play(idSonidoNegtivo,1,1,1,0,1);
                        }



                    }
                }//if acceso boton

            }
        });

        //----------------------------------------------------
        b[10].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (accesoAlBoton[10]==1) {//si es igual a uno se permite el acceso al boton
                    if ((boton_seleccionado[10] ) == 1) {
                        b[10].setBackgroundResource(direccionImg2);
                        //sonido
                        if (estadoSonido==1){
                            sonido_click.play(idSonidoClick,1,1,1,0,1);
                        }
                        //bloquear el acceso a los botones seleccioado
                        accesoAlBoton[10]=0; // ea accedido al boton
                        indicCorecto=indicCorecto+1;
                        //comprobamos si ya salio tos lo libros y le damos el oki
                        if (indicCorecto==numPaMostrarBien){indic=indic+1;bien();numeroParaGanar=numeroParaGanar+1;indicCorecto=0;}
                        //comprobamos si ganaste
                        if(numeroParaGanar==resultadoParaGanar){ganar();numeroParaGanar=0;}
                    } else {


                        b[10].setBackgroundResource(R.drawable.im_perdido);
                        perder();
                        //sonido
                        if (estadoSonido==1){
                            sonido_negativo.play(idSonidoNegtivo,1,1,1,0,1);
                        }



                    }
                }//if acceso boton

            }
        });

        //----------------------------------------------------
        b[11].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (accesoAlBoton[11]==1) {//si es igual a uno se permite el acceso al boton
                    if ((boton_seleccionado[11] ) == 1) {
                        b[11].setBackgroundResource(direccionImg2);
                        //sonido
                        if (estadoSonido==1){
                            sonido_click.play(idSonidoClick,1,1,1,0,1);
                        }
                        //bloquear el acceso a los botones seleccioado
                        accesoAlBoton[11]=0; // ea accedido al boton
                        indicCorecto=indicCorecto+1;
                        //comprobamos si ya salio tos lo libros y le damos el oki
                        if (indicCorecto==numPaMostrarBien){indic=indic+1;bien();numeroParaGanar=numeroParaGanar+1;indicCorecto=0;}
                        //comprobamos si ganaste
                        if(numeroParaGanar==resultadoParaGanar){ganar();numeroParaGanar=0;}
                    } else {


                        b[11].setBackgroundResource(R.drawable.im_perdido);
                        perder();
                        //sonido
                        if (estadoSonido==1){
                            sonido_negativo.play(idSonidoNegtivo,1,1,1,0,1);
                        }



                    }
                }//if acceso boton

            }
        });

        //----------------------------------------------------
        b[12].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (accesoAlBoton[12]==1) {//si es igual a uno se permite el acceso al boton
                    if ((boton_seleccionado[12] ) == 1) {
                        b[12].setBackgroundResource(direccionImg2);
                        //sonido
                        if (estadoSonido==1){
                            sonido_click.play(idSonidoClick,1,1,1,0,1);
                        }
                        //bloquear el acceso a los botones seleccioado
                        accesoAlBoton[12]=0; // ea accedido al boton
                        indicCorecto=indicCorecto+1;
                        //comprobamos si ya salio tos lo libros y le damos el oki
                        if (indicCorecto==numPaMostrarBien){indic=indic+1;bien();numeroParaGanar=numeroParaGanar+1;indicCorecto=0;}
                        //comprobamos si ganaste
                        if(numeroParaGanar==resultadoParaGanar){ganar();numeroParaGanar=0;}
                    } else {


                        b[12].setBackgroundResource(R.drawable.im_perdido);
                        perder();
                        //sonido
                        if (estadoSonido==1){
                            sonido_negativo.play(idSonidoNegtivo,1,1,1,0,1);
                        }



                    }
                }//if acceso boton

            }
        });

        //----------------------------------------------------
        b[13].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (accesoAlBoton[13]==1) {//si es igual a uno se permite el acceso al boton
                    if ((boton_seleccionado[13] ) == 1) {
                        b[13].setBackgroundResource(direccionImg2);
                        //sonido
                        if (estadoSonido==1){
                            sonido_click.play(idSonidoClick,1,1,1,0,1);
                        }
                        //bloquear el acceso a los botones seleccioado
                        accesoAlBoton[13]=0; // ea accedido al boton
                        indicCorecto=indicCorecto+1;
                        //comprobamos si ya salio tos lo libros y le damos el oki
                        if (indicCorecto==numPaMostrarBien){indic=indic+1;bien();numeroParaGanar=numeroParaGanar+1;indicCorecto=0;}
                        //comprobamos si ganaste
                        if(numeroParaGanar==resultadoParaGanar){ganar();numeroParaGanar=0;}
                    } else {


                        b[13].setBackgroundResource(R.drawable.im_perdido);
                        perder();
                        //sonido
                        if (estadoSonido==1){
                            sonido_negativo.play(idSonidoNegtivo,1,1,1,0,1);
                        }



                    }
                }//if acceso boton

            }
        });

        //----------------------------------------------------
        b[14].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (accesoAlBoton[14]==1) {//si es igual a uno se permite el acceso al boton
                    if ((boton_seleccionado[14] ) == 1) {
                        b[14].setBackgroundResource(direccionImg2);
                        //sonido
                        if (estadoSonido==1){
                            sonido_click.play(idSonidoClick,1,1,1,0,1);
                        }
                        //bloquear el acceso a los botones seleccioado
                        accesoAlBoton[14]=0; // ea accedido al boton
                        indicCorecto=indicCorecto+1;
                        //comprobamos si ya salio tos lo libros y le damos el oki
                        if (indicCorecto==numPaMostrarBien){indic=indic+1;bien();numeroParaGanar=numeroParaGanar+1;indicCorecto=0;}
                        //comprobamos si ganaste
                        if(numeroParaGanar==resultadoParaGanar){ganar();numeroParaGanar=0;}
                    } else {


                        b[14].setBackgroundResource(R.drawable.im_perdido);
                        perder();
                        //sonido
                        if (estadoSonido==1){
                            sonido_negativo.play(idSonidoNegtivo,1,1,1,0,1);
                        }



                    }
                }//if acceso boton

            }
        });



    }//-------------------------------------------


    //--------------------------------------
    void ganar(){
        // Stops the loop. Without this, the one-second timer from bien() would call iniciar and
        // start a new round under the dialog.
        permisoParaFluir=0;//hacer un stop pero que de todas fomar pueda hacer oncreate
        //alert para pasar de nivel o repetir
        AlertDialog.Builder dialogo1 = new AlertDialog.Builder(this);
        dialogo1.setTitle("Very good!");
        dialogo1.setPositiveButton("Next level", new DialogInterface.OnClickListener()
        {

            public void onClick(DialogInterface dialogo1, int id) {

                //-----------------------------------
                siguienteActivity();

                //-------------------------------


            }



        });
        dialogo1.setNegativeButton("Play again", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialogo1, int id) {

                //	okie de nuevo y se vuelva a repetir el ejercicio desde el principio

                repetirDesDeCero();
            }
        });

        // The dialog cannot be dismissed with back or an outside tap. One of the two buttons must
        // be chosen, and both of them move the game forward.
        dialogo1.setCancelable(false);

        dialogo1.show();
        //--------------------------------
        //deseleccionar botones
        DeseleccionarLosBotones();
        //-------

        //mostrar publicidad
        startPublicidad();
        //------------------
		//guardar los datos del nivel en el que se quedo el jugador
        SharedPreferences niveles =getSharedPreferences("datos_niveles_trainbrain", MODE_PRIVATE);
        // The stored value is the highest level unlocked, defaulting to 1 when nothing is saved.
        // Progress is written only when the stored value is exactly 9, so a player replaying this
        // level after reaching a later one keeps the higher value.
        int mnivel = niveles.getInt("datos_niveles_trainbrain", 1);

        if (mnivel==9){

            SharedPreferences.Editor editor_niveles = getSharedPreferences("datos_niveles_trainbrain", MODE_PRIVATE).edit();
            editor_niveles.putInt("datos_niveles_trainbrain",10);
            // commit() writes synchronously, so the new level is on disk before the player leaves
            // for n10.
            editor_niveles.commit();
        }
        //----------------

    }
    //pasar a la siguiente activity
    void siguienteActivity(){
        //cabiar a l siguiente actiity
        Intent intent = new Intent(n9.this, n10.class);
        // The next level starts and this activity finishes; the sound below is then created with
        // this activity's context.
        startActivity(intent);
        finish();
        //sacar un soinido del nivel se pase
        sigunete_nivel = MediaPlayer.create(n9.this, idSiguenteNivel);
        sigunete_nivel.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        sigunete_nivel.start();




    }
    void perder(){
        // Same gate as in ganar; it keeps a pending round from starting while the loss dialog is
        // shown.
        permisoParaFluir=0;
        //alert para repetir o cerrar
        AlertDialog.Builder dialogo1 = new AlertDialog.Builder(this);
        dialogo1.setTitle("You have not won");
        dialogo1.setPositiveButton("Play again", new DialogInterface.OnClickListener()

        {
            public void onClick(DialogInterface dialogo1, int id) {


                repetirDesDeCero();
            }



        });
        dialogo1.setNegativeButton("Close", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialogo1, int id) {

                // Only this activity closes; the process keeps running, unlike onBackPressed.
                finish();

            }
        });

        dialogo1.setCancelable(false);

        dialogo1.show();
        //-----------------------------
        //deseleccionar botones
        DeseleccionarLosBotones();
        //------------



    }

    /**
     * Called once per completed round: it shows OK!, blanks and locks all buttons, and clears the
     * selection. tiempo2 then starts the next round one second later, if permisoParaFluir allows
     * it.
     */
    void bien(){

        ok.setText("OK!");//muestra el okie
        //sonido
        if (estadoSonido==1){
            sonido_bien.play(idSonidoBien,1,1,1,0,1);
        }
        VolverTodosLosBotonesInvisibles();

        DeseleccionarLosBotones();
        // Locks every button during the one-second pause, so presses between rounds are ignored.
        DesactivarTodosLosAcesosALosBotones();


        tiempo2();
        //esera un segundo y onivcia
    }
    private void tiempo2() {// esperamos un segundo y volvemos a iniciar
        // The pause between a won round and the next one. If ganar or perder ran in the meantime,
        // iniciar finds permisoParaFluir at 0 and skips.
        temporizador2=new CountDownTimer(1000, 1000) {

            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {

                // The label is cleared before iniciar so that OK! never stays on screen into the
                // next round.
                ok.setText("");//esconde el oki

                iniciar();
            }
        }.start();
    }

    //--------------------------------

    void VolverTodosLosBotonesInvisibles()
    {//PASA A LOS BOTONES A IVISIBLES
        // The invisible drawable is shown only during the pause between rounds; mostrarSolo
        // restores direccionImg1.
        for(int i=0;i<=i_global-1;i++ ){b[i].setBackgroundResource(R.drawable.invisible);}}
    //-------------------------------------------
    void ActivarAcesoAlosBotones(){//permite a acceder a los botones
        // This loop restores the rule that every button starts the round unlocked.
        for(int i=0;i<=i_global-1;i++ ){accesoAlBoton[i]=1;}
    }
    //--------------------------------------------
    void DesactivarTodosLosAcesosALosBotones()
    {//BLOQUEA EL ACCESO A TODOS LOS BOTONES
        // The counterpart of ActivarAcesoAlosBotones; the two always run on all i_global entries.
        for(int i=0;i<=i_global-1;i++ ){accesoAlBoton[i]=0;}
    }
    //----------------------------------------------
    void DeseleccionarLosBotones()
    {//DESELECCIONA LOS BOTONES PONE TODOS LOS BOTONES A CERO
        // Shared reset used after a round, after a win, after a loss and on restart.
        for(int i=0;i<=i_global-1;i++ ){boton_seleccionado[i]=0;}
    }

    //------------------------------------------
    //metodo para volver a repetir el juego desde cero
    void repetirDesDeCero(){
        // Full reset: both the round counter and the per-round counter go back to zero. indic is
        // only ever written in this class.
        numeroParaGanar=0;//igual a cero despues de perder
        indic=0;
        indicCorecto=0;
        //deseleccionar botones
        DeseleccionarLosBotones();
        // A round that bien scheduled must not start beside this one, and no tap counts until
        // the new tiles have been shown and hidden.
        if(temporizador2!=null) temporizador2.cancel();
        ok.setText("");
        DesactivarTodosLosAcesosALosBotones();
        // The flag has to be restored before iniciar, which returns immediately while it is 0.
        permisoParaFluir=1;
        iniciar();
    }
}
