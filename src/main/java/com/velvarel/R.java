package com.velvarel;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int Amarillo=0x7f050007;
        public static final int Azul=0x7f050006;
        public static final int Blanco=0x7f050005;
        public static final int Dorado=0x7f050001;
        public static final int Gris=0x7f050003;
        public static final int Negro=0x7f050004;
        public static final int Rojo=0x7f050008;
        public static final int Verde=0x7f050002;
        public static final int indianRed=0x7f050000;
    }
    public static final class drawable {
        public static final int amarillo=0x7f020000;
        public static final int azul=0x7f020001;
        public static final int blanconegro=0x7f020002;
        public static final int fondotextonegro=0x7f020003;
        public static final int icono=0x7f020004;
        public static final int itemseparador=0x7f020005;
        public static final int portada=0x7f020006;
        public static final int rojo=0x7f020007;
    }
    public static final class id {
        public static final int main_btnActualizarFechaInicio=0x7f070007;
        public static final int main_btnDescargarCoachmanager=0x7f070017;
        public static final int main_btnDescargarGooglePlay=0x7f070018;
        public static final int main_btnImgCMWindows=0x7f070016;
        public static final int main_btnIniciarContador=0x7f070001;
        public static final int main_btnPararContador=0x7f070002;
        public static final int main_btnVerVideo=0x7f070019;
        public static final int main_btndisminuiramarillo=0x7f07000c;
        public static final int main_btndisminuirrojo=0x7f070011;
        public static final int main_btnincrementaramarillo=0x7f07000d;
        public static final int main_btnincrementarrojo=0x7f070012;
        public static final int main_datetime=0x7f070006;
        public static final int main_fechaInicial=0x7f070004;
        public static final int main_imgSeparador=0x7f070013;
        public static final int main_layoutFecha=0x7f070003;
        public static final int main_nivelamarillo=0x7f07000b;
        public static final int main_nivelrojo=0x7f070010;
        public static final int main_scrollbarH=0x7f070000;
        public static final int main_txtAmarillo=0x7f070009;
        public static final int main_txtCoachManager=0x7f070014;
        public static final int main_txtCoachManagerExplicacion=0x7f070015;
        public static final int main_txtDias=0x7f070005;
        public static final int main_txtDiasAmarillo=0x7f07000a;
        public static final int main_txtDiasRojo=0x7f07000f;
        public static final int main_txtExplicacion=0x7f070008;
        public static final int main_txtRojo=0x7f07000e;
        public static final int main_txtVersion=0x7f07001a;
        public static final int widget_imagen=0x7f07001d;
        public static final int widget_root=0x7f07001b;
        public static final int widget_txtDias=0x7f07001c;
    }
    public static final class layout {
        public static final int main=0x7f030000;
        public static final int widget_initial_layout=0x7f030001;
    }
    public static final class string {
        public static final int app_name=0x7f060000;
        public static final int str_actualizarfecha=0x7f060012;
        public static final int str_cancelar=0x7f060004;
        public static final int str_cargandowidget=0x7f060010;
        public static final int str_coachmanager=0x7f060007;
        public static final int str_coachmanagerexplicacion=0x7f06000b;
        public static final int str_descargarcoachmanager=0x7f06000d;
        public static final int str_descargarcoachmanagerandroid=0x7f06000e;
        public static final int str_detenercontador=0x7f060001;
        public static final int str_dia=0x7f060011;
        public static final int str_dias=0x7f060002;
        public static final int str_errorfechainicial=0x7f060013;
        public static final int str_explicacion=0x7f06000a;
        public static final int str_fechainicial=0x7f06000f;
        public static final int str_iniciarcontador=0x7f060003;
        public static final int str_nivelamarillo=0x7f060008;
        public static final int str_nivelrojo=0x7f060009;
        public static final int str_seleccionaopcion=0x7f060005;
        public static final int str_sinlentillas=0x7f060006;
        public static final int str_version=0x7f060014;
        public static final int str_vervideo=0x7f06000c;
    }
    public static final class xml {
        public static final int widget_info=0x7f040000;
    }
}
